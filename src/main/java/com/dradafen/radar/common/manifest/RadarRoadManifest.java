/*
 * Registers the road radar device type. It matches RadarCarManifest except for its relation-group
 * cap and product name. Both the device and group screens open RadarLightActivity, there is no
 * on/off control, and one resource set is shared by two keys. The automation hooks and state
 * processing are left empty or return null.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

/**
 * 道路雷达
 */
public class RadarRoadManifest extends AbstractDeviceManifest {

    public RadarRoadManifest() {
        super();
        haveSceneLight = true;
        // Caps relation groups at 1, where RadarCarManifest allows 8; the rest of the constructor
        // matches it.
        relationGroupExistMax = 1;
        isSupportBleDevice = true;
        isSupportBleRCAdd = true;
        isSupportBleGroup = true;
        isSupportRelationGroup = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = RadarLightActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff=false;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        // Only the product name string differs from the other radar manifests; the hints and icons
        // use the same resource ids.
        deviceResource.setDeviceProductName(R.string.key_0569);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020204002301);
        deviceResource.setDeviceBackground(R.mipmap.bg_led_table_lamp_open);
        deviceResource.setGroupIcon(R.mipmap.ic_00020204002301_1);
        deviceResource.setGroupControlIcon(R.mipmap.bg_led_table_lamp_group_open);
        deviceConfig.mDeviceResourceMap.put("0204002601",deviceResource);
        deviceConfig.mDeviceResourceMap.put("",deviceResource);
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
    public void processDeviceState(DeviceState deviceState, DeviceState newState) {

    }
}
