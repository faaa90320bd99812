// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.entity.ConnectionFilter: which node a GATT connection (e.g. for OTA) targets.
package com.telink.ble.mesh.entity;

public class ConnectionFilter {

    /** The only type the app passes (as 1): target is the node's MAC address. */
    public static final int TYPE_MAC_ADDRESS = 1;

    public int type;

    public Object target;

    public ConnectionFilter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
