/*
 * Configures a three-key wall control module, keys "0209000B03" and "0209000B", by filling
 * inherited AbstractDeviceManifest fields. It repeats the one- and two-key panel pattern: no group
 * activity, isHaveOnOff false, a null condition list, and "onoff_all" execute commands plus a
 * switch-operation entry. Per-key data comes in threes, with wisdom actions "onoff1" to "onoff3"
 * and sub-status ids 1 to 3, matching maxDeviceVirtualCount of 3. Adding or removing a key means
 * changing the count, the wisdom actions and the sub-status list together.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.SwitchOpSelectActivity;
import com.dradafen.radar.activity.device.panel.WallPanel3KeyActivity;
import com.dradafen.radar.activity.device.settings.OnStatusControlSelectActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 0209000B03,控制3(三键)键模块
 */
public class Control3KeyManifest extends AbstractDeviceManifest {

    /**
     * Three virtual sub-devices are allowed, matching the three per-key triggers and sub-status
     * ids.
     */
    public Control3KeyManifest() {
        super();
        // 支持设备直连
        isSupportBleDevice = true;
        // 支持虚拟子设备数量
        maxDeviceVirtualCount = 3;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel3KeyActivity.class.getName();
        // Null, so no group activity class is set for this module.
        deviceConfig.groupActivityClass = null;
        deviceConfig.onStatusCustomActivityClass = OnStatusControlSelectActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // False here, as on every key-panel manifest.
        deviceConfig.isHaveOnOff = false;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        deviceResource.setDeviceProductName(R.string.key_1010);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000b03);
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_three02);
        deviceResource.setGroupIcon(R.mipmap.ic_00020209000b03);
        deviceResource.setGroupControlIcon(R.mipmap.ic_wall_level_switch_three02);
        // The 10-character key and the 8-character prefix map to the same DeviceResource instance.
        deviceConfig.mDeviceResourceMap.put("0209000B03", deviceResource);
        deviceConfig.mDeviceResourceMap.put("0209000B", deviceResource);

    }

    @Override
    protected void initDeviceAuto() {
        // 自动化-条件
        deviceConfig.isAutoCondition = true;

        // 自动化-执行-默认
        deviceConfig.isAutoExecute = true;

        // The condition builder returns null, so cmdConditionModels is null while isAutoCondition
        // is true.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        // Null rather than an empty list; code reading the condition list must allow for it.
        return null;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecutes = new ArrayList<>();
        // Open-all and close-all both target "onoff_all", with values "1" and "0" and supportMesh
        // set to true.
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_open_all,
                "onoff_all", "1", true));
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_close_all,
                "onoff_all", "0", true));
        // The AppHelper switch-operation entry comes third, after the two fixed commands.
        CmdExecuteModel moreCmdExecutes = AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName());
        cmdExecutes.add(moreCmdExecutes);
        return cmdExecutes;
    }

    @Override
    public void initWisdomActions() {
        // One action per key, each with its own one-element trigger list and no activity class
        // name. Key 1 uses "onoff1".
        String t = App.getApp().getResources().getString(R.string.x_cmd_switch_1);
        WisdomActionBean onoff1 = new WisdomActionBean(t, "");
        List<String> triggerKeys = new ArrayList<>();
        triggerKeys.add("onoff1");
        onoff1.setTriggerKeys(triggerKeys);
        mWisdomActionBeans.add(onoff1);

        // Key 2 uses "onoff2".
        String t2 = App.getApp().getResources().getString(R.string.x_cmd_switch_2);
        WisdomActionBean onoff2 = new WisdomActionBean(t2, "");
        List<String> triggerKeys2 = new ArrayList<>();
        triggerKeys2.add("onoff2");
        onoff2.setTriggerKeys(triggerKeys2);
        mWisdomActionBeans.add(onoff2);

        // Key 3 uses "onoff3"; these three triggers line up with sub-status ids 1 to 3.
        String t3 = App.getApp().getResources().getString(R.string.x_cmd_switch_3);
        WisdomActionBean onoff3 = new WisdomActionBean(t3, "");
        List<String> triggerKeys3 = new ArrayList<>();
        triggerKeys3.add("onoff3");
        onoff3.setTriggerKeys(triggerKeys3);
        mWisdomActionBeans.add(onoff3);
    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        // Panel-wide statuses keep ids 1 to 4, the same as on the one- and two-key modules.
        OnStatusModel prop0 = new OnStatusModel(1, App.getApp().getResources().getString(R.string.cmd_open_all));
        OnStatusModel prop1 = new OnStatusModel(2, App.getApp().getResources().getString(R.string.cmd_close_all));
        OnStatusModel prop3 = new OnStatusModel(3, App.getApp().getResources().getString(R.string.x0675));
        OnStatusModel prop4 = new OnStatusModel(4, App.getApp().getResources().getString(R.string.key_0197));
        CollectionUtils.addItemToList(deviceOnStatus, prop0, prop1, prop3, prop4);
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        OnStatusSubModel prop0 = new OnStatusSubModel(1, App.getApp().getResources().getString(R.string.x_cmd_switch_1));
        OnStatusSubModel prop2 = new OnStatusSubModel(2, App.getApp().getResources().getString(R.string.x_cmd_switch_2));
        // prop3 holds sub-id 3; with prop0 and prop2, the sub-ids run 1, 2, 3.
        OnStatusSubModel prop3 = new OnStatusSubModel(3, App.getApp().getResources().getString(R.string.x_cmd_switch_3));
        // All three entries are appended to the inherited deviceSubOnStatus, and that same list is
        // returned.
        CollectionUtils.addItemToList(deviceSubOnStatus, prop0, prop2, prop3);
        return deviceSubOnStatus;
    }

    /**
     * Empty body, so this module applies no state post-processing.
     */
    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState realControlState) {

    }
}
