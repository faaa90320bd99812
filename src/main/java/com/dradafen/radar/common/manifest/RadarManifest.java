/*
 * Registers the plain radar device type. The constructor enables scene light and Bluetooth device,
 * remote-add and group support, but leaves the relation-group settings at their base-class values.
 * initDeviceRes opens RadarLightActivity for both a device and a group, with no on/off control.
 * Three keys share one resource set, and no automation conditions, actions or state handling are
 * supplied.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

/**
 * 雷达
 */
public class RadarManifest extends AbstractDeviceManifest {

    public RadarManifest() {
        super();
        haveSceneLight = true;
        isSupportBleDevice = true;
        isSupportBleRCAdd = true;
        isSupportBleGroup = true;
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
        deviceResource.setDeviceProductName(R.string.key_0110);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020204002301);
        deviceResource.setDeviceBackground(R.mipmap.bg_led_table_lamp_open);
        deviceResource.setGroupIcon(R.mipmap.ic_00020204002301_1);
        deviceResource.setGroupControlIcon(R.mipmap.bg_led_table_lamp_group_open);
        // One DeviceResource instance is put under all three keys, so the icons and product name
        // are identical for each code.
        deviceConfig.mDeviceResourceMap.put("0204002301",deviceResource);
        deviceConfig.mDeviceResourceMap.put("0204002401",deviceResource);
        deviceConfig.mDeviceResourceMap.put("",deviceResource);
    }

    @Override
    protected void initDeviceAuto() {

    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        // Returns null, where ThermostatManifest returns an empty list.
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
