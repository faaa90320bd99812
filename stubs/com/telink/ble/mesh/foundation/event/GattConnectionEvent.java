// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.GattConnectionEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class GattConnectionEvent extends Event<String> {

    private final String desc;

    public GattConnectionEvent(Object sender, String type, String desc) {
        super(sender, type);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
