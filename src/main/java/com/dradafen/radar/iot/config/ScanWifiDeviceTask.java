package com.dradafen.radar.iot.config;

import android.text.TextUtils;

/**
 * Reads a device's access-point SSID.
 */
public class ScanWifiDeviceTask {

    /**
     * The type and subtype (pid characters 6 to 12) of the product id at the end of an SSID such
     * as "Light_00020412000101"; a shorter last part is returned as it is.
     */
    public static String getProductTypeInDeviceSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return "";
        }
        String last = ssid.substring(ssid.lastIndexOf('_') + 1);
        if (last.length() >= 12) {
            return last.substring(6, 12);
        }
        return last;
    }
}
