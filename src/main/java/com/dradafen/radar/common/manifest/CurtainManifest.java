/*
 * Describes a curtain motor to the manifest framework. The constructor turns on BLE device and
 * group support. The init hooks fill deviceConfig, the automation lists, the power-on choices and
 * empty open and close action lists. processDeviceState corrects the percent of every incoming
 * state in three ordered steps, each of which can override the one before.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.PercentSelectActivity;
import com.dradafen.radar.activity.device.curtain.CurtainActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：窗帘
 */
public class CurtainManifest extends AbstractDeviceManifest {
    private static final String TAG = "CurtainManifest";

    public CurtainManifest() {
        isSupportBleDevice = true;
        isSupportBleGroup = true;
        maxDeviceVirtualCount = 1;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = CurtainActivity.class.getName();
        deviceConfig.groupActivityClass = CurtainActivity.class.getName();
        deviceConfig.isHaveOnOff = false;
        deviceConfig.isHaveMcu = true;
        deviceConfig.deviceTimingActionType = 1;
        // One resource object backs both map keys; device and group each use a single image for
        // plain, open and close, and only the auto icons differ.
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceProductName(R.string.device_name_00020105000101);
        deviceResource.setDeviceOpenHint(R.string.curtain_open);
        deviceResource.setDeviceCloseHint(R.string.curtain_close);
        deviceResource.setDeviceIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_curtain);
        deviceResource.setDeviceAutoIcon(R.mipmap.ic_auto_device_curtain);
        deviceResource.setGroupIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_curtain_group);
        deviceResource.setGroupAutoIcon(R.mipmap.ic_auto_group_curtain);
        deviceConfig.mDeviceResourceMap.put("0205000106", deviceResource);
        deviceConfig.mDeviceResourceMap.put("02050001", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
        // Each condition pairs the STATUS attribute with a value and an edge string: "1" with
        // "redge" for open, "0" with "fedge" for close.
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        cmdConditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return cmdConditionModels;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        // Order is open, pause, close, then the percent picker; pause writes "2" to
        // SET_CTRL_STATUS while open and close write "1" and "0" to ONOFF.
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_open_all, DeviceStateAttrKey.ONOFF, "1", true));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.curtain_page_pause, DeviceStateAttrKey.SET_CTRL_STATUS, "2", false));
        cmdExecuteModels.add(new CmdExecuteModel(R.string.cmd_close_all, DeviceStateAttrKey.ONOFF, "0", true));
        cmdExecuteModels.add(AppHelper.getLightMoreOperationCmdModel(PercentSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceOpenActions() {
        // Replaces any earlier list with an empty one, so the curtain has no preset open actions;
        // initDeviceCloseActions does the same for close.
        mOpenActions = new ArrayList<>();
    }


    @Override
    public void initDeviceCloseActions() {
        mCloseActions = new ArrayList<>();
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        super.initDeviceRecommendCmdExecuteMap();
    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        // Three choices with ids 1 to 3, appended to the inherited deviceOnStatus and returned as
        // that same list.
        OnStatusModel onStatusModel1 = new OnStatusModel(1, App.getApp().getString(R.string.cmd_open_all));
        OnStatusModel onStatusModel2 = new OnStatusModel(2, App.getApp().getString(R.string.cmd_close_all));
        OnStatusModel onStatusModel3 = new OnStatusModel(3, App.getApp().getString(R.string.x0675));
        CollectionUtils.addItemToList(deviceOnStatus, onStatusModel1, onStatusModel2, onStatusModel3);
        return deviceOnStatus;
    }

    @Override
    public void processDeviceState(DeviceState oldDeviceState, DeviceState newDeviceState) {
        // The old percent is read before any change so the last step can restore it. Example: old
        // 40, and a BLE state reports run time 0xFFFFFF: the percent becomes 50, passes the cap,
        // and stays 50 if the filter queue accepts it, otherwise it falls back to 40.
        int percent = oldDeviceState.getCtrl_percent();
        // The log text says this value means the device has no travel limit set, so the midpoint
        // 50 is used.
        if (newDeviceState.getRun_time() == 0xFFFFFF) {
            newDeviceState.setCtrl_percent(50);
            LogUtil.d(TAG, "processDeviceState: 设备未限位，将控制百分比设置为50");
        }

        // Only the upper bound is enforced here, so for example 130 becomes 100.
        if (newDeviceState.getCtrl_percent() > 100) {
            newDeviceState.setCtrl_percent(100);
        }

        // A state not from BLE always ends with the old percent, whatever it reported, because
        // that test alone triggers the restore.
        if (getFilterQueueByAttrName(DeviceStateAttrKey.CTRL_PERCENT).isInvalidData(newDeviceState.getCtrl_percent()) || !newDeviceState.isFromBle()) {
            newDeviceState.setCtrl_percent(percent);
        }
    }
}
