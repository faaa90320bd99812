// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.AutoConnectEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class AutoConnectEvent extends Event<String> {

    public AutoConnectEvent(Object sender, String type) {
        super(sender, type);
    }
}
