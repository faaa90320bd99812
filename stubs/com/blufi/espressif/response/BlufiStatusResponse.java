// Stands in for Espressif's Blufi library (package com.blufi.espressif.response): the device's Wi-Fi status after a configure.
package com.blufi.espressif.response;

public class BlufiStatusResponse {

    private int opMode;
    private int staConnectionStatus = -1;
    private String staSSID;

    public BlufiStatusResponse(int opMode, int staConnectionStatus, String staSSID) {
        this.opMode = opMode;
        this.staConnectionStatus = staConnectionStatus;
        this.staSSID = staSSID;
    }

    public int getOpMode() {
        return opMode;
    }

    /** 0 when the station is connected to the access point. */
    public int getStaConnectionStatus() {
        return staConnectionStatus;
    }

    public boolean isStaConnectWifi() {
        return staConnectionStatus == 0;
    }

    public String getStaSSID() {
        return staSSID;
    }

    @Override
    public String toString() {
        return "BlufiStatusResponse{opMode=" + opMode + ", staConnectionStatus=" + staConnectionStatus + ", staSSID=" + staSSID + "}";
    }
}
