package com.dradafen.radar.iot.config;

/**
 * The "deviceInfo" object of a device's answer to the LAN device query (parsed with Gson).
 */
public class SYDeviceInfo {

    private String deviceId;
    private String mac;
    private String version;
    private String pid;
    private Integer mainDeviceId;
    private int attribute;
    /**
     * 1 when the device is already configured.
     */
    private int configured;

    public DeviceScanInfo toDeviceScanInfo() {
        DeviceScanInfo info = new DeviceScanInfo();
        info.setDeviceId(deviceId);
        info.setDeviceMac(mac);
        info.setDeviceVersion(version);
        info.setDeviceProduct(pid);
        info.setMainDeviceId(mainDeviceId);
        info.setAttribute(attribute);
        info.setConfigDevice(configured == 1);
        return info;
    }
}
