package com.dradafen.radar.common.manifest;

/**
 * A DeviceResource with the extra icons of the group "show control" (open / close).
 */
public class ExtendDeviceResource extends DeviceResource {

    private int groupShowControlOpenIcon;
    private int groupShowControlCloseIcon;

    public int getGroupShowControlOpenIcon() {
        return groupShowControlOpenIcon;
    }

    public int getGroupShowControlCloseIcon() {
        return groupShowControlCloseIcon;
    }
}
