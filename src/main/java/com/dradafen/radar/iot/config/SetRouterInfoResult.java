package com.dradafen.radar.iot.config;

/**
 * A device's answer to the set-router command (0 on success, and the router it now uses); nothing reads it.
 */
public class SetRouterInfoResult {

    public SetRouterInfoResult(int errorCode, RouterInfo routerInfo) {
    }

    public static class RouterInfo {
        public RouterInfo(String ssid, String password) {
        }
    }
}
