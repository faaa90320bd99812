/*
 * Describes a four-key wall switch to the manifest framework. The constructor sets capability
 * fields. The overridden hooks fill the inherited deviceConfig with pages and images, build the
 * automation execute list, add one smart action per key, and append power-on choices and per-key
 * sub-choices to inherited lists that they then return. Group support and the group page are both
 * turned on only when ManifestManager.DEBUG is set, so the two branches must change together. No
 * automation conditions are offered, and incoming state is left as reported.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.SwitchOpSelectActivity;
import com.dradafen.radar.activity.device.panel.BaseWallPanelMoreKeyActivity;
import com.dradafen.radar.activity.device.settings.OnStatusControlSelectActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：四开关
 */
public class Control4KeyManifest extends AbstractDeviceManifest {
    /**
     * maxDeviceVirtualCount of 4 matches the four keys named in initWisdomActions and in the
     * sub-status list; outside debug, isSupportBleGroup keeps its inherited value.
     */
    public Control4KeyManifest() {
        isSupportBleDevice = true;
        maxDeviceVirtualCount = 4;
        if (ManifestManager.DEBUG) {
            isSupportBleGroup = true;
        }
    }

    @Override
    protected void initDeviceRes() {
        deviceConfig.deviceActivityClass = BaseWallPanelMoreKeyActivity.class.getName();
        if (ManifestManager.DEBUG) {
            deviceConfig.groupActivityClass = BaseWallPanelMoreKeyActivity.class.getName();
        } else {
            deviceConfig.groupActivityClass = null;
        }
        deviceConfig.onStatusCustomActivityClass = OnStatusControlSelectActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = false;
        // One DeviceResource object is stored under both map keys, so a change to any image or
        // text here shows for both codes.
        DeviceResource mDeviceResource = new DeviceResource();
        mDeviceResource.setDeviceOpenHint(R.string.key_0477);
        mDeviceResource.setDeviceCloseHint(R.string.key_0475);
        mDeviceResource.setDeviceProductName(R.string.key_1005);
        mDeviceResource.setDeviceIcon(R.mipmap.ic_00020209000c02);
        mDeviceResource.setDeviceBackground(R.mipmap.ic_wall_level_switch_four);
        mDeviceResource.setGroupIcon(R.mipmap.ic_00020209000c02);
        mDeviceResource.setGroupControlIcon(R.mipmap.ic_wall_level_switch_four);
        deviceConfig.mDeviceResourceMap.put("0209000C03", mDeviceResource);
        deviceConfig.mDeviceResourceMap.put("0209000C", mDeviceResource);
    }

    @Override
    protected void initDeviceAuto() {
        // Both automation flags are on, yet cmdConditionModels ends up null because
        // initDeviceCmdConditionList returns null, so only the execute list carries entries.
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    protected List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // Open all writes "1" and close all writes "0" to the one ONOFF_ALL attribute rather than
        // to the per-key attributes ONOFF1 to ONOFF4.
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open_all, DeviceStateAttrKey.ONOFF_ALL, "1", true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close_all, DeviceStateAttrKey.ONOFF_ALL, "0", true));
        // The third entry is built by AppHelper from the SwitchOpSelectActivity class name.
        cmdExecuteModels.add(AppHelper.getSwitchOperationCmdModel(SwitchOpSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    /**
     * Appends one action per key, each triggered by exactly one attribute from ONOFF1 to ONOFF4,
     * with labels read from app resources at call time. Nothing is cleared first, so each call
     * adds four more entries.
     */
    @Override
    public void initWisdomActions() {
        WisdomActionBean wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_1), "");
        List<String> keys = new ArrayList<>();
        keys.add(DeviceStateAttrKey.ONOFF1);
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_2), "");
        // A new list is needed for every action; reusing the earlier one would make the actions
        // share and grow a single trigger list.
        keys = new ArrayList<>();
        keys.add(DeviceStateAttrKey.ONOFF2);
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_3), "");
        keys = new ArrayList<>();
        keys.add(DeviceStateAttrKey.ONOFF3);
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);

        wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.x_cmd_switch_4), "");
        keys = new ArrayList<>();
        keys.add(DeviceStateAttrKey.ONOFF4);
        wisdomActionBean.setTriggerKeys(keys);
        mWisdomActionBeans.add(wisdomActionBean);
    }

    /**
     * Ids run 1 to 4 in the order added; the entries go into the inherited deviceOnStatus, which
     * is returned itself rather than as a copy.
     */
    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        OnStatusModel onStatusModel1 = new OnStatusModel(1, App.getApp().getString(R.string.cmd_open_all));
        OnStatusModel onStatusModel2 = new OnStatusModel(2, App.getApp().getString(R.string.cmd_close_all));
        OnStatusModel onStatusModel3 = new OnStatusModel(3, App.getApp().getString(R.string.x0675));
        OnStatusModel onStatusModel4 = new OnStatusModel(4, App.getApp().getString(R.string.key_0197));
        CollectionUtils.addItemToList(deviceOnStatus, onStatusModel1, onStatusModel2, onStatusModel3, onStatusModel4);
        return deviceOnStatus;
    }

    @Override
    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        // Sub-status ids 1 to 4 reuse the four per-key labels of the smart actions, one per key.
        OnStatusSubModel onStatusSubModel1 = new OnStatusSubModel(1, App.getApp().getString(R.string.x_cmd_switch_1));
        OnStatusSubModel onStatusSubModel2 = new OnStatusSubModel(2, App.getApp().getString(R.string.x_cmd_switch_2));
        OnStatusSubModel onStatusSubModel3 = new OnStatusSubModel(3, App.getApp().getString(R.string.x_cmd_switch_3));
        OnStatusSubModel onStatusSubModel4 = new OnStatusSubModel(4, App.getApp().getString(R.string.x_cmd_switch_4));
        CollectionUtils.addItemToList(deviceSubOnStatus, onStatusSubModel1, onStatusSubModel2, onStatusSubModel3, onStatusSubModel4);
        return deviceSubOnStatus;
    }

    @Override
    protected List<CmdConditionModel> initDeviceCmdConditionList() {
        return null;
    }

    /**
     * This device needs no state correction, so both states are left unchanged.
     */
    @Override
    public void processDeviceState(DeviceState oldDeviceState, DeviceState newDeviceState) {
    }
}
