/*
 * Sets up one device kind with groupExistMax set to 1, the scene light sensor flag on, and BLE
 * device and group support. initDeviceRes gives the device and the group separate activities and
 * uses one image for every icon slot, while initDeviceAuto is empty.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.LumActivity;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

public class LumManifest extends AbstractDeviceManifest {
    public LumManifest() {
        groupExistMax = 1;
        isSupportBleDevice = true;
        isSupportBleGroup = true;
        haveSceneLightSensor = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = LumActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        deviceResource.setDeviceProductName(R.string.key_0382);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020208100101);
        deviceResource.setDeviceBackground(R.mipmap.ic_00020208100101);
        deviceResource.setGroupIcon(R.mipmap.ic_00020208100101);
        deviceResource.setGroupControlIcon(R.mipmap.ic_00020208100101);
        // This is the ten-character pid part under which ManifestManager registers LumManifest.
        // getManifest reaches it by appending "01" to the eight-character part "02081001".
        deviceConfig.mDeviceResourceMap.put("0208100101", deviceResource);
        deviceConfig.mDeviceResourceMap.put("", deviceResource);
    }

    /**
     * This hook is empty, so cmdConditionModels and cmdExecuteModels are not assigned by this
     * class, and the two null-returning hooks are not called here.
     */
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
