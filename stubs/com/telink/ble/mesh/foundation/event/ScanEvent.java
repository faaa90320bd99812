// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.event.ScanEvent (as the app reads it).
package com.telink.ble.mesh.foundation.event;

import com.telink.ble.mesh.foundation.Event;
import com.telink.ble.mesh.entity.AdvertisingDevice;

/**
 * Pairs a scan type with the advertiser found; in this stub, SCAN_TIMEOUT events carry null.
 */
public class ScanEvent extends Event<String> {

    public static final String EVENT_TYPE_DEVICE_FOUND = "com.telink.ble.mesh.EVENT_TYPE_DEVICE_FOUND";
    public static final String EVENT_TYPE_SCAN_TIMEOUT = "com.telink.ble.mesh.EVENT_TYPE_SCAN_TIMEOUT";

    private final AdvertisingDevice advertisingDevice;

    public ScanEvent(Object sender, String type, AdvertisingDevice advertisingDevice) {
        super(sender, type);
        this.advertisingDevice = advertisingDevice;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return advertisingDevice;
    }
}
