// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.GattNotificationEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class GattNotificationEvent extends Event<String> {

    private final byte[] data;

    public GattNotificationEvent(Object sender, String type, byte[] data) {
        super(sender, type);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
