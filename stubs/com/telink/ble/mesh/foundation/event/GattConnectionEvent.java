// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.GattConnectionEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class GattConnectionEvent extends Event<String> {

    public static final String EVENT_TYPE_CONNECT_SUCCESS = "com.telink.ble.mesh.EVENT_TYPE_CONNECT_SUCCESS";
    public static final String EVENT_TYPE_CONNECT_FAIL = "com.telink.ble.mesh.EVENT_TYPE_CONNECT_FAIL";

    private final String desc;

    public GattConnectionEvent(Object sender, String type, String desc) {
        super(sender, type);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
