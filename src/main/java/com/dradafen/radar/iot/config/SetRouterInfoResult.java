package com.dradafen.radar.iot.config;

/**
 * A device's answer to the set-router command: 0 on success, and the router it now uses.
 */
public class SetRouterInfoResult {

    private final int errorCode;
    private final RouterInfo routerInfo;

    public SetRouterInfoResult(int errorCode, RouterInfo routerInfo) {
        this.errorCode = errorCode;
        this.routerInfo = routerInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static class RouterInfo {
        private final String ssid;
        private final String password;

        public RouterInfo(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }
    }
}
