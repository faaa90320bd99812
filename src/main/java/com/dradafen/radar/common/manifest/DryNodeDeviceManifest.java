/*
 * Describes one device kind for the rest of the app. The constructor sets inherited capability
 * flags, and the overridden init hooks fill the inherited deviceConfig and list fields with
 * activity classes, icons, automation settings and on-status choices. One DeviceResource object is
 * stored under a ten-character key and an eight-character key, the same two forms ManifestManager
 * registers for this class. On-status entries carry ids 1 to 4 and sub entries carry ids 1 to 6,
 * and each label is read from string resources when its hook runs.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.dranode.DryNodeDeviceActivity;
import com.dradafen.radar.activity.device.settings.OnStatusControlSelectActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.ArrayList;
import java.util.List;

public class DryNodeDeviceManifest extends AbstractDeviceManifest {
    public DryNodeDeviceManifest() {
        isSupportBleDevice = true;
        // Six matches the six sub entries, ids 1 to 6, that initDeviceOnStatusSubList builds.
        maxDeviceVirtualCount = 6;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = DryNodeDeviceActivity.class.getName();
        deviceConfig.onStatusCustomActivityClass = OnStatusControlSelectActivity.class.getName();
        // No group screen is configured here, unlike manifests that name a group activity.
        deviceConfig.groupActivityClass = null;
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        DeviceResource deviceResource = new DeviceResource();
        // 0 is passed where other manifests give a string resource id, and Android never assigns 0
        // to a resource.
        deviceResource.setDeviceOpenHint(0);
        deviceResource.setDeviceCloseHint(0);
        deviceResource.setDeviceProductName(R.string.key_1035);
        deviceResource.setDeviceIcon(R.mipmap.icon_signal_converter);
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);
        deviceResource.setGroupIcon(R.mipmap.icon_signal_converter);
        deviceResource.setGroupControlIcon(R.mipmap.icon_signal_converter);
        // Both keys point at one shared DeviceResource, so a change to it shows under either key.
        deviceConfig.mDeviceResourceMap.put("0215000301", deviceResource);
        deviceConfig.mDeviceResourceMap.put("02150003", deviceResource);
    }

    @Override
    protected void initDeviceAuto() {
        deviceConfig.isAutoCondition = false;
        deviceConfig.isAutoExecute = true;
        // The condition hook returns null and the execute hook returns an empty list, so code that
        // reads cmdConditionModels must allow for null.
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

    @Override
    public void processDeviceState(DeviceState afterDeviceState, DeviceState beforeDeviceState) {

    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        OnStatusModel m1 = new OnStatusModel(1, App.getApp().getString(R.string.cmd_open_all));
        OnStatusModel m2 = new OnStatusModel(2, App.getApp().getString(R.string.cmd_close_all));
        OnStatusModel m3 = new OnStatusModel(3, App.getApp().getString(R.string.x0675));
        OnStatusModel m4 = new OnStatusModel(4, App.getApp().getString(R.string.key_0197));
        // Ids 1 to 4 are the codes each choice carries. The inherited deviceOnStatus list is
        // filled and then returned itself, so the caller and the manifest share one list.
        CollectionUtils.addItemToList(deviceOnStatus, new OnStatusModel[]{m1, m2, m3, m4});
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        // Each label is the same string resource followed by its id, so id 3 reads as that text
        // plus "3".
        OnStatusSubModel m1 = new OnStatusSubModel(1, App.getApp().getString(R.string.key_1047) + "1");
        OnStatusSubModel m2 = new OnStatusSubModel(2, App.getApp().getString(R.string.key_1047) + "2");
        OnStatusSubModel m3 = new OnStatusSubModel(3, App.getApp().getString(R.string.key_1047) + "3");
        OnStatusSubModel m4 = new OnStatusSubModel(4, App.getApp().getString(R.string.key_1047) + "4");
        OnStatusSubModel m5 = new OnStatusSubModel(5, App.getApp().getString(R.string.key_1047) + "5");
        OnStatusSubModel m6 = new OnStatusSubModel(6, App.getApp().getString(R.string.key_1047) + "6");
        CollectionUtils.addItemToList(deviceSubOnStatus, new OnStatusSubModel[]{m1, m2, m3, m4, m5, m6});
        return deviceSubOnStatus;
    }
}
