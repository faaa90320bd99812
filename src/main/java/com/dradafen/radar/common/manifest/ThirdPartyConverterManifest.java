/*
 * Registers the third-party converter device type, with Bluetooth device support only. It opens
 * DeviceSettingActivity for a single device, with no group screen and no on/off control. One
 * resource set using the same icon in all four slots is stored under two device codes. No
 * automation or state hooks are filled.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.DeviceSettingActivity;

import java.util.List;

/**
 *  第三方转换器
 */
public class ThirdPartyConverterManifest extends AbstractDeviceManifest {

    public ThirdPartyConverterManifest() {
        super();
        isSupportBleDevice = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = DeviceSettingActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        // The chained assignment runs right to left, so deviceStateClass and
        // onStatusCustomActivityClass both receive the DeviceState class name.
        deviceConfig.onStatusCustomActivityClass = deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.ic_remote_control);
        deviceResource.setDeviceBackground(R.mipmap.ic_remote_control);
        deviceResource.setGroupIcon(R.mipmap.ic_remote_control);
        deviceResource.setGroupControlIcon(R.mipmap.ic_remote_control);
        deviceResource.setDeviceProductName(R.string.key_1012);
        deviceConfig.mDeviceResourceMap.put("0215000101", deviceResource);
        // Both keys map to the same DeviceResource object.
        deviceConfig.mDeviceResourceMap.put("02150001", deviceResource);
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
