/*
 * Registers the remote-control device type, which supports only Bluetooth devices. It opens
 * DeviceSettingActivity for a single device, with no group screen and no on/off control.
 * initDeviceRes builds two resource sets that share icons but carry different product names, one
 * per device code. No automation or state hooks are filled.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.DeviceSettingActivity;

import java.util.List;

/**
 * 遥控器
 */
public class RemoteControlManifest extends AbstractDeviceManifest {

    public RemoteControlManifest() {
        super();
        // Only Bluetooth device support is switched on; the other capability flags keep their
        // base-class values.
        isSupportBleDevice = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = DeviceSettingActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.icon_card_reader);
        deviceResource.setDeviceBackground(R.mipmap.ic_remote_control);
        deviceResource.setGroupIcon(R.mipmap.ic_remote_control);
        deviceResource.setGroupControlIcon(R.mipmap.icon_card_reader);
        deviceResource.setDeviceProductName(R.string.key_1007);
        deviceConfig.mDeviceResourceMap.put("0214000101", deviceResource);

        // A fresh object is needed here because the map holds a reference. Reusing and changing
        // the first object would also rename the entry already stored under the first key.
        deviceResource = new DeviceResource();
        deviceResource.setDeviceIcon(R.mipmap.icon_card_reader);
        deviceResource.setDeviceBackground(R.mipmap.ic_remote_control);
        deviceResource.setGroupIcon(R.mipmap.ic_remote_control);
        deviceResource.setGroupControlIcon(R.mipmap.icon_card_reader);
        deviceResource.setDeviceProductName(R.string.key_1074);
        deviceConfig.mDeviceResourceMap.put("0214000201", deviceResource);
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
