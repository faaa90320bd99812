// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.MeshEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class MeshEvent extends Event<String> {

    public static final String EVENT_TYPE_DISCONNECTED = "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED";
    /** Scanning for a proxy node (or for the OTA target). */
    public static final String EVENT_TYPE_SCAN = "com.telink.ble.mesh.SCAN";
    /** Connecting to the node found. */
    public static final String EVENT_TYPE_CONNECTING = "com.telink.ble.mesh.CONNECTING";
    /** Auto-connect was asked for, but the network holds no node. */
    public static final String EVENT_TYPE_MESH_EMPTY = "com.telink.ble.mesh.MESH_EMPTY";

    /** The mode names that desc carries. */
    public static final String MODE_IDLE = "MODE_IDLE";
    public static final String MODE_AUTO_CONNECT = "MODE_AUTO_CONNECT";
    public static final String MODE_OTA = "MODE_OTA";

    private final String desc;

    public MeshEvent(Object sender, String type, String desc) {
        super(sender, type);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "MeshEvent{type=" + type + ", desc=" + desc + "}";
    }
}
