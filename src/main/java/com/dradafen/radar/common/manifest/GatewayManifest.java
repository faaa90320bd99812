/*
 * Sets up one device kind. The constructor marks it as a remote control device through an
 * inherited setter. initDeviceRes gives it a settings activity, no group activity, and one image
 * for all four icon slots.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.DeviceSettingActivity;

import java.util.List;

public class GatewayManifest extends AbstractDeviceManifest {

    public GatewayManifest() {
        setRemoteControlDevice(true);
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = DeviceSettingActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;

        // No open or close hint is set on this DeviceResource, unlike the other manifests here.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.key_0380);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020112000101);
        deviceResource.setDeviceBackground(R.mipmap.ic_00020112000101);
        deviceResource.setGroupIcon(R.mipmap.ic_00020112000101);
        deviceResource.setGroupControlIcon(R.mipmap.ic_00020112000101);
        // Both keys match the two pids under which ManifestManager registers a GatewayManifest, so
        // either model finds the same resource.
        deviceConfig.mDeviceResourceMap.put("0412000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0414000101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("", deviceResource);
    }

    @Override
    protected void initDeviceAuto() {

    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        return null;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return null;
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState lastDeviceState) {

    }
}
