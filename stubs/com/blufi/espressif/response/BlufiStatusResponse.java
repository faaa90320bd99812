// Stands in for Espressif's Blufi library (package com.blufi.espressif.response): the device's Wi-Fi status after a configure.
package com.blufi.espressif.response;

public class BlufiStatusResponse {

    private final int opMode;
    /** 0 when the station is connected to the access point. */
    private final int staConnectionStatus;
    private final String staSSID;

    public BlufiStatusResponse(int opMode, int staConnectionStatus, String staSSID) {
        this.opMode = opMode;
        this.staConnectionStatus = staConnectionStatus;
        this.staSSID = staSSID;
    }

    @Override
    public String toString() {
        return "BlufiStatusResponse{opMode=" + opMode + ", staConnectionStatus=" + staConnectionStatus + ", staSSID=" + staSSID + "}";
    }
}
