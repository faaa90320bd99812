// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.MeshConfiguration: the network MeshService.setupMeshNetwork works in (keys, addresses, IV index, sequence number).
package com.telink.ble.mesh.foundation;

import android.util.SparseArray;

public class MeshConfiguration {

    public int netKeyIndex;

    /** The 16-byte network key. */
    public byte[] networkKey;

    /** Application keys by key index. */
    public SparseArray<byte[]> appKeyMap = new SparseArray<>();

    public int ivIndex;

    public int sequenceNumber;

    /** The phone's own unicast address. */
    public int localAddress;

    /** Device keys by node unicast address: the nodes of this network. */
    public SparseArray<byte[]> deviceKeyMap = new SparseArray<>();
}
