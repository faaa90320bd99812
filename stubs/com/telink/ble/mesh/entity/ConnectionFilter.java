// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.entity.ConnectionFilter: which node a GATT connection (e.g. for OTA) targets.
package com.telink.ble.mesh.entity;

public class ConnectionFilter {

    public static final int TYPE_MESH_ADDRESS = 0;

    public static final int TYPE_MAC_ADDRESS = 1;

    public static final int TYPE_DEVICE_NAME = 2;

    public int type;

    /** An Integer mesh address, or a String MAC address or device name, after type. */
    public Object target;

    public ConnectionFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
