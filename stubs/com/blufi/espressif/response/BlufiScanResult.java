// Stands in for Espressif's Blufi library (package com.blufi.espressif.response): one access point a device's Wi-Fi scan found.
package com.blufi.espressif.response;

public class BlufiScanResult {

    private String ssid;
    private int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }
}
