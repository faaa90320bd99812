// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.OnlineStatusEvent (as the app reads it: by its class alone).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class OnlineStatusEvent extends Event<String> {

    public OnlineStatusEvent(Object sender, String type) {
        super(sender, type);
    }
}
