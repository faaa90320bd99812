/*
 * Describes an eight-key remote to the manifest framework: BLE device support is on, the device
 * page is Control8keyActivity and there is no group page. Only the resource hook does real work.
 * The on-status hooks return the inherited lists without adding to them, initDeviceAuto sets
 * nothing, and both command hooks return null.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.Control8keyActivity;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.List;

public class Control8KeyManifest extends AbstractDeviceManifest {
    public Control8KeyManifest() {
        isSupportBleDevice = true;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = Control8keyActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        // One DeviceResource is shared by both map keys, so editing it changes both entries.
        DeviceResource mDeviceResource = new DeviceResource();
        mDeviceResource.setDeviceOpenHint(R.string.key_0477);
        mDeviceResource.setDeviceCloseHint(R.string.key_0475);
        mDeviceResource.setDeviceProductName(R.string.key_0344);
        mDeviceResource.setDeviceIcon(R.mipmap.ic_00020209000701);
        mDeviceResource.setDeviceBackground(R.mipmap.ic_eight_key_telecontrol_equipment);
        mDeviceResource.setGroupIcon(R.mipmap.ic_00020209000701);
        mDeviceResource.setGroupControlIcon(R.mipmap.ic_eight_key_telecontrol_equipment);
        deviceConfig.mDeviceResourceMap.put("0209000F01", mDeviceResource);
        deviceConfig.mDeviceResourceMap.put("", mDeviceResource);
    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        return deviceSubOnStatus;
    }

    /**
     * Unlike the four-key and curtain manifests, neither automation flag nor either command field
     * is set here.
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
        // Null rather than an empty list, matching the condition list above.
        return null;
    }

    @Override
    public void processDeviceState(DeviceState oldDeviceState, DeviceState newDeviceState) {

    }
}
