/*
 * Configures a single-key wall control module, keys "0209000903" and "02090009", by filling
 * inherited AbstractDeviceManifest fields. It offers no group screen and no on/off flag.
 * Automation has execute commands for all keys, a trailing switch-operation entry, and a null
 * condition list. One wisdom action ("onoff1") and one sub-status entry match the single virtual
 * sub-device allowed by the constructor.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.SwitchOpSelectActivity;
import com.dradafen.radar.activity.device.panel.WallPanel1KeyActivity;
import com.dradafen.radar.activity.device.settings.OnStatusControlSelectActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 0209000903,控制1键(单键)模块
 */
public class Control1KeyManifest extends AbstractDeviceManifest {

    /**
     * Only direct connection and a single virtual sub-device are enabled; the light manifest's
     * group, remote and scene flags are not set here.
     */
    public Control1KeyManifest() {
        super();
        // 支持设备直连
        isSupportBleDevice = true;
        // 支持虚拟子设备数量
        maxDeviceVirtualCount = 1;
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = WallPanel1KeyActivity.class.getName();
        // Null means no group activity is named for this module.
        deviceConfig.groupActivityClass = null;
        deviceConfig.onStatusCustomActivityClass = OnStatusControlSelectActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // False, unlike the light-strip manifest, which sets it to true.
        deviceConfig.isHaveOnOff = false;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        deviceResource.setDeviceProductName(R.string.key_1014);
        deviceResource.setDeviceIcon(R.mipmap.ic_00020209000903);
        deviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_one02);
        deviceResource.setGroupIcon(R.mipmap.ic_00020209000903);
        deviceResource.setGroupControlIcon(R.mipmap.ic_wall_level_switch_one02);
        // One DeviceResource is shared by both the full key and the 8-character key.
        deviceConfig.mDeviceResourceMap.put("0209000903", deviceResource);
        deviceConfig.mDeviceResourceMap.put("02090009", deviceResource);

    }

    @Override
    protected void initDeviceAuto() {
        // 自动化-条件
        deviceConfig.isAutoCondition = true;

        // 自动化-执行-默认
        deviceConfig.isAutoExecute = true;

        // cmdConditionModels becomes null here even though isAutoCondition is true, so readers of
        // that field must handle null.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecutes = new ArrayList<>();
        // Open-all and close-all use "onoff_all" with values "1" and "0", with supportMesh set to
        // true.
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_open_all,
                "onoff_all", "1", true));
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_close_all,
                "onoff_all", "0", true));
        // Appended last, after the two fixed commands.
        CmdExecuteModel moreCmdExecutes = AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName());
        cmdExecutes.add(moreCmdExecutes);
        return cmdExecutes;
    }

    @Override
    public void initWisdomActions() {
        // The action label comes from a string resource, and no activity class name is given,
        // unlike the light-strip actions.
        String t = App.getApp().getResources().getString(R.string.x_cmd_switch_1);
        WisdomActionBean onoff1 = new WisdomActionBean(t, "");
        List<String> triggerKeys = new ArrayList<>();
        // "onoff1" is the only trigger key, matching maxDeviceVirtualCount of 1.
        triggerKeys.add("onoff1");
        onoff1.setTriggerKeys(triggerKeys);
        mWisdomActionBeans.add(onoff1);
    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        // Ids 1 to 4 are open all, close all and two further labels. prop3 holds id 3, and there
        // is no prop2.
        OnStatusModel prop0 = new OnStatusModel(1, App.getApp().getResources().getString(R.string.cmd_open_all));
        OnStatusModel prop1 = new OnStatusModel(2, App.getApp().getResources().getString(R.string.cmd_close_all));
        OnStatusModel prop3 = new OnStatusModel(3, App.getApp().getResources().getString(R.string.x0675));
        OnStatusModel prop4 = new OnStatusModel(4, App.getApp().getResources().getString(R.string.key_0197));
        CollectionUtils.addItemToList(deviceOnStatus, prop0, prop1, prop3, prop4);
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        // A single sub-entry with id 1 goes into the inherited deviceSubOnStatus list, which is
        // then returned.
        OnStatusSubModel prop0 = new OnStatusSubModel(1, App.getApp().getResources().getString(R.string.x_cmd_switch_1));
        CollectionUtils.addItemToList(deviceSubOnStatus, prop0);
        return deviceSubOnStatus;
    }


    /**
     * Empty body, so state updates pass through unchanged for this module.
     */
    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState realControlState) {

    }

}
