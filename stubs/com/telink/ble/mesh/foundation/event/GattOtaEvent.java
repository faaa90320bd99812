// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.GattOtaEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;

/**
 * Holds an OTA type, a percent and a description; it only stores these and adds no further fields.
 */
public class GattOtaEvent extends Event<String> {

    public static final String EVENT_TYPE_OTA_PROGRESS = "com.telink.sig.mesh.OTA_PROGRESS";
    public static final String EVENT_TYPE_OTA_SUCCESS = "com.telink.sig.mesh.OTA_SUCCESS";
    public static final String EVENT_TYPE_OTA_FAIL = "com.telink.sig.mesh.OTA_FAIL";

    private final int progress;
    private final String desc;

    public GattOtaEvent(Object sender, String type, int progress, String desc) {
        super(sender, type);
        this.progress = progress;
        this.desc = desc;
    }

    /** Percent, 0..100. */
    public int getProgress() {
        return progress;
    }

    public String getDesc() {
        return desc;
    }
}
