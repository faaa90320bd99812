/*
 * Describes one radar device type for the manifest framework it extends. The constructor turns on
 * scene light, Bluetooth device, remote-add and group support, plus relation groups capped at 8.
 * initDeviceRes points both the single-device and group screens at RadarLightActivity, with no
 * on/off control. Every automation hook is empty or returns null, so this type contributes only
 * flags and display resources.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

/**
 * 汽车雷达
 */
public class RadarCarManifest extends AbstractDeviceManifest {

    public RadarCarManifest() {
        super();
        haveSceneLight = true;
        // Allows up to 8 relation groups, against 1 in RadarRoadManifest; RadarManifest does not
        // assign this field, so there it keeps the base-class value.
        relationGroupExistMax = 8;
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
        deviceResource.setDeviceProductName(R.string.key_0568);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020204002301);
        deviceResource.setDeviceBackground(R.mipmap.bg_led_table_lamp_open);
        deviceResource.setGroupIcon(R.mipmap.ic_00020204002301_1);
        deviceResource.setGroupControlIcon(R.mipmap.bg_led_table_lamp_group_open);
        deviceConfig.mDeviceResourceMap.put("0204002501",deviceResource);
        // The same DeviceResource object is registered under a second key, so both keys share one
        // instance and a change to it shows under both.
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
