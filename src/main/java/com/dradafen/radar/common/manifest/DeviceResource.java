/*
 * Sixteen int resource ids sit in private fields behind plain getters and setters, with no logic
 * or checks between them. A field that is never set keeps the Java default of 0. Because the class
 * is Serializable, a filled instance is written by Java serialization as a whole, its int fields
 * included.
 */
package com.dradafen.radar.common.manifest;

import java.io.Serializable;

/**
 * The resource ids (strings, drawables) one product variant shows: product name, device and group icons
 * for each state, control-page icons and the open/close hints. BaseDeviceConfig holds a default one and
 * one per pid; 0 means "none".
 */
public class DeviceResource implements Serializable {

    /**
     * String resource id of the product name, 0 until a setter fills it.
     */
    private int deviceProductName;
    private int deviceBackground;
    /**
     * Device icons: the plain one, then one for each state (open, close, auto), then the two that
     * the control page shows.
     */
    private int deviceIcon;
    private int deviceOpenIcon;
    private int deviceCloseIcon;
    private int deviceAutoIcon;
    private int deviceControlIcon;
    private int deviceControlCloseIcon;
    /**
     * String resource ids of the open and close hints.
     */
    private int deviceOpenHint;
    private int deviceCloseHint;
    /**
     * The same set of icons as the device ones above, used when a group of this product is shown.
     */
    private int groupIcon;
    private int groupOpenIcon;
    private int groupCloseIcon;
    private int groupAutoIcon;
    private int groupControlIcon;
    private int groupControlCloseIcon;

    /**
     * Getters return the stored id unchanged and do no fallback to any default resource, so a
     * caller must handle 0 itself.
     */
    public int getDeviceProductName() {
        return deviceProductName;
    }

    /**
     * Setters store the id as given, without checking that it names a resource of the right kind.
     */
    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public int getDeviceBackground() {
        return deviceBackground;
    }

    public void setDeviceBackground(int deviceBackground) {
        this.deviceBackground = deviceBackground;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }

    public int getDeviceControlCloseIcon() {
        return deviceControlCloseIcon;
    }

    public void setDeviceControlCloseIcon(int deviceControlCloseIcon) {
        this.deviceControlCloseIcon = deviceControlCloseIcon;
    }

    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public void setDeviceOpenHint(int deviceOpenHint) {
        this.deviceOpenHint = deviceOpenHint;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public void setDeviceCloseHint(int deviceCloseHint) {
        this.deviceCloseHint = deviceCloseHint;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public int getGroupOpenIcon() {
        return groupOpenIcon;
    }

    public void setGroupOpenIcon(int groupOpenIcon) {
        this.groupOpenIcon = groupOpenIcon;
    }

    public int getGroupCloseIcon() {
        return groupCloseIcon;
    }

    public void setGroupCloseIcon(int groupCloseIcon) {
        this.groupCloseIcon = groupCloseIcon;
    }

    public int getGroupAutoIcon() {
        return groupAutoIcon;
    }

    public void setGroupAutoIcon(int groupAutoIcon) {
        this.groupAutoIcon = groupAutoIcon;
    }

    public int getGroupControlIcon() {
        return groupControlIcon;
    }

    public void setGroupControlIcon(int groupControlIcon) {
        this.groupControlIcon = groupControlIcon;
    }

    /**
     * Returns the group control-page close icon as stored, or 0 if it was never filled.
     */
    public int getGroupControlCloseIcon() {
        return groupControlCloseIcon;
    }
}
