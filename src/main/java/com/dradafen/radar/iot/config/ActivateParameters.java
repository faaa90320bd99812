/*
 * Holds the settings for one provisioning run as plain fields with getters and chaining setters,
 * so a caller can build it in one expression, e.g. new
 * ActivateParameters().setActivateWifiSsid(ssid).setActivateWifiPwd(pwd).setActivateTimeOut(60000).
 * Fields with no initializer start at Java defaults: null strings, 0 and false.
 */
package com.dradafen.radar.iot.config;

/**
 * Settings of one provisioning run (DeviceActivator, ESPBleDeviceActivator). Setters chain.
 */
public class ActivateParameters {

    /**
     * Starts as DeviceActivator.TYPE_SCAN, so a run that never calls setActivateType uses that
     * type.
     */
    private int activateType = DeviceActivator.TYPE_SCAN;
    private String activateWifiSsid;
    private String activateWifiPwd;
    private String activateDeviceSsid;
    /**
     * 0 all versions, 1 only versions without "_t", 2 only versions with "_t".
     */
    private int activateVersionMatched;
    /**
     * Comma-separated product ids the run accepts.
     */
    private String activateProductList;
    /**
     * False unless set; like the other flags below it, an unset boolean reads as false through its
     * getter.
     */
    private boolean activateLocalDeviceEnable;
    /**
     * In milliseconds: 90 * 1000 = 90000, a 90-second default, replaced whole by
     * setActivateTimeOut.
     */
    private long activateTimeOut = 90 * 1000;
    private boolean activateSkipEnable;
    /**
     * Brand index to accept, 0 for every brand.
     */
    private int activateBrandMatched;
    /**
     * Null until assigned, and getActivateBrandResult returns it as is, so callers read null when
     * no brands were given.
     */
    private BrandResult activateBrandResult;
    private boolean activateESPTouchEnable;
    private int activateMqttType;
    private boolean activateSwitchWifi;

    public int getActivateType() {
        return activateType;
    }

    /**
     * Returns this instead of void so setters can be chained; every setter in the class follows
     * this pattern and overwrites its field without checking the value.
     */
    public ActivateParameters setActivateType(int activateType) {
        this.activateType = activateType;
        return this;
    }

    public String getActivateWifiSsid() {
        return activateWifiSsid;
    }

    public ActivateParameters setActivateWifiSsid(String activateWifiSsid) {
        this.activateWifiSsid = activateWifiSsid;
        return this;
    }

    public String getActivateWifiPwd() {
        return activateWifiPwd;
    }

    public ActivateParameters setActivateWifiPwd(String activateWifiPwd) {
        this.activateWifiPwd = activateWifiPwd;
        return this;
    }

    public String getActivateDeviceSsid() {
        return activateDeviceSsid;
    }

    public ActivateParameters setActivateDeviceSsid(String activateDeviceSsid) {
        this.activateDeviceSsid = activateDeviceSsid;
        return this;
    }

    public int getActivateVersionMatched() {
        return activateVersionMatched;
    }

    public ActivateParameters setActivateVersionMatched(int activateVersionMatched) {
        this.activateVersionMatched = activateVersionMatched;
        return this;
    }

    public String getActivateProductList() {
        return activateProductList;
    }

    /**
     * Stored as one string, neither split nor checked; an empty or null value is kept as is.
     */
    public ActivateParameters setActivateProductList(String activateProductList) {
        this.activateProductList = activateProductList;
        return this;
    }

    public boolean getActivateLocalDeviceEnable() {
        return activateLocalDeviceEnable;
    }

    public ActivateParameters setActivateLocalDeviceEnable(boolean activateLocalDeviceEnable) {
        this.activateLocalDeviceEnable = activateLocalDeviceEnable;
        return this;
    }

    public long getActivateTimeOut() {
        return activateTimeOut;
    }

    /**
     * Takes milliseconds like the default; no lower bound is enforced, so 0 or a negative value is
     * stored as given.
     */
    public ActivateParameters setActivateTimeOut(long activateTimeOut) {
        this.activateTimeOut = activateTimeOut;
        return this;
    }

    public boolean getActivateSkipEnable() {
        return activateSkipEnable;
    }

    public ActivateParameters setActivateSkipEnable(boolean activateSkipEnable) {
        this.activateSkipEnable = activateSkipEnable;
        return this;
    }

    public int getActivateBrandMatched() {
        return activateBrandMatched;
    }

    public BrandResult getActivateBrandResult() {
        return activateBrandResult;
    }

    public boolean getActivateESPTouchEnable() {
        return activateESPTouchEnable;
    }

    public ActivateParameters setActivateESPTouchEnable(boolean activateESPTouchEnable) {
        this.activateESPTouchEnable = activateESPTouchEnable;
        return this;
    }

    public int getActivateMqttType() {
        return activateMqttType;
    }

    public boolean getActivateSwitchWifi() {
        return activateSwitchWifi;
    }

    public ActivateParameters setActivateSwitchWifi(boolean activateSwitchWifi) {
        this.activateSwitchWifi = activateSwitchWifi;
        return this;
    }
}
