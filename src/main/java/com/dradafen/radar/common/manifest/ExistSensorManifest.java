/*
 * Sets up one device kind. The constructor turns on inherited flags for scene relay and for BLE
 * device, group and remote-control adding. initDeviceRes fills deviceConfig with separate device
 * and group activities and one DeviceResource that uses a single image for every icon slot.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.ExistSensorActivity;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;

import java.util.List;

public class ExistSensorManifest extends AbstractDeviceManifest {
    public ExistSensorManifest() {
        this.haveSceneRelay = true;
        isSupportBleDevice = true;
        isSupportBleGroup = true;
        isSupportBleRCAdd = true;
    }


    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = ExistSensorActivity.class.getName();
        deviceConfig.groupActivityClass = RadarLightActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0544);
        deviceResource.setDeviceCloseHint(R.string.key_0545);
        deviceResource.setDeviceProductName(R.string.key_0557);
        deviceResource.setDeviceIcon(R.mipmap.ic_0209000d01);
        deviceResource.setDeviceBackground(R.mipmap.ic_0209000d01);
        deviceResource.setGroupIcon(R.mipmap.ic_0209000d01);
        deviceResource.setGroupControlIcon(R.mipmap.ic_0209000d01);
        // This key is the same ten-character pid part under which ManifestManager registers
        // ExistSensorManifest.
        deviceConfig.mDeviceResourceMap.put("0209000D01", deviceResource);
        deviceConfig.mDeviceResourceMap.put("", deviceResource);
    }

    /**
     * This hook is left empty, so unlike manifests whose initDeviceAuto assigns them,
     * cmdConditionModels and cmdExecuteModels are not set by this class. The two null-returning
     * list hooks below are never called from here.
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
