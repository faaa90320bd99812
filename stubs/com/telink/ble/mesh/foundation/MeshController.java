// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.MeshController, as the app's modified build exposes it through
// MeshService.getController(): direct connect, the device-key map, and the proxy advertisement check.
package com.telink.ble.mesh.foundation;

import android.bluetooth.BluetoothDevice;

import com.telink.ble.mesh.core.Encipher;

public class MeshController {

    private final MeshService service;

    MeshController(MeshService service) {
        this.service = service;
    }

    /** Connects to this node as the proxy and logs in (events as for auto-connect). */
    public void connect(BluetoothDevice device) {
        service.connectDirect(device);
    }

    /** Records the device key of the node at this unicast address in the current configuration. */
    public void updateDeviceKeyMap(int meshAddress, byte[] deviceKey) {
        MeshConfiguration configuration = service.getConfiguration();
        if (configuration != null) {
            configuration.deviceKeyMap.put(meshAddress, deviceKey);
        }
    }

    /**
     * Whether a scan record is a Mesh Proxy (0x1828) advertisement of the current network: its
     * service data must carry identification type 0x00 and the network ID k3(network key).
     */
    public boolean validateProxyAdv(byte[] scanRecord) {
        MeshConfiguration configuration = service.getConfiguration();
        if (scanRecord == null || configuration == null || configuration.networkKey == null) {
            return false;
        }
        byte[] networkId = Encipher.k3(configuration.networkKey);
        int index = 0;
        while (index < scanRecord.length) {
            int len = scanRecord[index] & 0xFF;
            if (len == 0 || index + 1 + len > scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == 0x16 && len >= 1 + 2 + 1 + 8) {
                int uuid = (scanRecord[index + 2] & 0xFF) | ((scanRecord[index + 3] & 0xFF) << 8);
                if (uuid == 0x1828 && scanRecord[index + 4] == 0x00) {
                    for (int i = 0; i < 8; i++) {
                        if (scanRecord[index + 5 + i] != networkId[i]) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            index += 1 + len;
        }
        return false;
    }
}
