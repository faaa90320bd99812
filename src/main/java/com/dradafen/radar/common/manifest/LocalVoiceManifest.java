/*
 * Sets up one device kind with BLE device support, no virtual devices, a dedicated activity, no
 * group activity, and both automation flags off. Its on-status hooks add nothing and return the
 * inherited lists as they are.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.LocalVoiceActivity;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.ArrayList;
import java.util.List;

public class LocalVoiceManifest extends AbstractDeviceManifest {
    public LocalVoiceManifest() {
        isSupportBleDevice = true;
        // This is 0 here, against 6 in DryNodeDeviceManifest, which builds six sub entries.
        maxDeviceVirtualCount = 0;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = LocalVoiceActivity.class.getName();
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        deviceResource.setDeviceProductName(R.string.key_1020);
        deviceResource.setDeviceIcon(R.mipmap.icon_voice);
        deviceResource.setDeviceBackground(R.mipmap.icon_voice);
        deviceResource.setGroupIcon(R.mipmap.icon_voice);
        deviceResource.setGroupControlIcon(R.mipmap.icon_voice);
        // The ten-character and eight-character keys match the two under which ManifestManager
        // registers LocalVoiceManifest, and both map to one shared resource.
        deviceConfig.mDeviceResourceMap.put("0215000201", deviceResource);
        deviceConfig.mDeviceResourceMap.put("02150002", deviceResource);
    }

    @Override
    protected void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = false;
        // The lists are still assigned even with both flags false: conditions to null and executes
        // to an empty ArrayList.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        return null;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        return new ArrayList<>();
    }


    @Override
    public void initWisdomActions() {
    }

    /**
     * Returns the inherited deviceOnStatus list without adding to it, so it holds whatever the
     * base class put there.
     */
    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        return deviceSubOnStatus;
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState lastDeviceState) {

    }
}
