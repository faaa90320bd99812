// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.BluetoothEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

public class BluetoothEvent extends Event<String> {

    /** BluetoothAdapter.STATE_OFF (10), STATE_TURNING_ON (11), STATE_ON (12), STATE_TURNING_OFF (13). */
    private final int state;

    public BluetoothEvent(Object sender, String type, int state) {
        super(sender, type);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
