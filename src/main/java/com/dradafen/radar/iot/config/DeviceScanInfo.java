/*
 * Holds one scan answer as a mutable bean whose setters store values unchecked and whose getters
 * return them unchanged; toString prints every field in declaration order.
 */
package com.dradafen.radar.iot.config;

/**
 * A Wi-Fi device that answered the LAN device query: its id, MAC, firmware version, product id,
 * main device, attribute bits, whether it is already configured, and its IP address.
 */
public class DeviceScanInfo {

    private String deviceId;
    private String deviceMac;
    private String deviceVersion;
    private String deviceProduct;
    /**
     * Boxed Integer, so it stays null until set and callers must check for null before unboxing,
     * unlike attribute, which starts at 0.
     */
    private Integer mainDeviceId;
    private int attribute;
    /**
     * A plain boolean, so an answer whose flag was never set reads as not configured.
     */
    private boolean configDevice;
    /**
     * Kept as text, not an InetAddress, so no lookup or format check happens when it is stored.
     */
    private String deviceIp;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public Integer getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(Integer mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public boolean isConfigDevice() {
        return configDevice;
    }

    public void setConfigDevice(boolean configDevice) {
        this.configDevice = configDevice;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    @Override
    public String toString() {
        // String fields are quoted and unset ones print as null, e.g. deviceId='null' and
        // mainDeviceId=null for a fresh bean.
        return "DeviceScanInfo{deviceId='" + deviceId + "', deviceMac='" + deviceMac + "', deviceVersion='" + deviceVersion
                + "', deviceProduct='" + deviceProduct + "', mainDeviceId=" + mainDeviceId + ", attribute=" + attribute
                + ", configDevice=" + configDevice + ", deviceIp='" + deviceIp + "'}";
    }
}
