/*
 * Configures the thermostat device type: on/off, an MCU flag, no colour, timing action type 1, one
 * resource set under two device codes, and a single virtual device. Unlike the other manifests, it
 * fills the automation side. initDeviceAuto flags condition and execute support and stores an
 * empty condition list plus one execute model. Recommended commands, four wisdom actions, three
 * on-status choices, scene arrays and default status maps are each filled from local values or
 * ManifestHelper. Several of these write into inherited collections, so those must already exist.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.ManifestHelper;
import com.dradafen.radar.activity.auto.wkq.WkqOpSelectActivity;
import com.dradafen.radar.activity.device.thermostat.ThermostatNewActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc ：温控器
 */

public class ThermostatManifest extends AbstractDeviceManifest {

    public ThermostatManifest() {
        super();
        isSupportBleDevice = true;
        maxDeviceVirtualCount = 1;
    }

    @Override
    public void initDeviceRes() {
        deviceConfig.deviceActivityClass = ThermostatNewActivity.class.getName();
        deviceConfig.groupActivityClass = ThermostatNewActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        deviceConfig.isHaveOnOff = true;
        deviceConfig.isHaveMcu = true;
        deviceConfig.isHaveColor = false;
        deviceConfig.deviceTimingActionType = 1;
        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.device_open_power);
        deviceResource.setDeviceCloseHint(R.string.device_close_power);
        deviceResource.setDeviceIcon(R.mipmap.ic_thermostat);
        deviceResource.setDeviceProductName(R.string.key_1061);
        deviceResource.setDeviceOpenIcon(R.mipmap.ic_thermostat);
        deviceResource.setDeviceCloseIcon(R.mipmap.ic_thermostat);
        deviceResource.setGroupIcon(R.mipmap.ic_thermostat);
        deviceResource.setGroupOpenIcon(R.mipmap.ic_thermostat);
        deviceResource.setGroupCloseIcon(R.mipmap.ic_thermostat);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_thermostat_control_close);
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_thermostat_control_close);
        deviceConfig.mDeviceResourceMap.put("020A000902", deviceResource);
        deviceConfig.mDeviceResourceMap.put("020A0009", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        deviceConfig.isAutoCondition = true;
        deviceConfig.isAutoExecute = true;
        // Both lists are built through the overridable methods below and kept in inherited fields,
        // so a subclass overriding those methods changes what is stored here.
        cmdConditionModels = initDeviceCmdConditionList();
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        return new ArrayList<>();
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
        // The sole execute option is built by AppHelper from the class name of
        // WkqOpSelectActivity.
        cmdExecuteModels.add(AppHelper.getLightMoreOperationCmdModel(WkqOpSelectActivity.class.getName()));
        return cmdExecuteModels;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // The base entries go in first, so the puts below replace any base entry under keys 3, 4
        // or 5. Keys 3 and 5 both send onoff "0", and key 4 sends onoff "1".
        super.initDeviceRecommendCmdExecuteMap();
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        // Each of the four actions gets its own single-item trigger list holding set_cmd_mult, so
        // all of them share one trigger key. Their display names are read through App.getApp()
        // each time this method runs.
        WisdomActionBean powerOn = new WisdomActionBean(App.getApp().getString(R.string.common_btn_switch), null);
        List<String> keys = new ArrayList<>();
        keys.add("set_cmd_mult");
        powerOn.setTriggerKeys(keys);
        WisdomActionBean warmOn = new WisdomActionBean(App.getApp().getString(R.string.x0794), null);
        List<String> keys2 = new ArrayList<>();
        keys2.add("set_cmd_mult");
        warmOn.setTriggerKeys(keys2);
        WisdomActionBean boostOn = new WisdomActionBean(App.getApp().getString(R.string.x0795), null);
        List<String> keys3 = new ArrayList<>();
        keys3.add("set_cmd_mult");
        boostOn.setTriggerKeys(keys3);
        WisdomActionBean light = new WisdomActionBean(App.getApp().getString(R.string.x0332), null);
        List<String> keys1 = new ArrayList<>();
        keys1.add("set_cmd_mult");
        light.setTriggerKeys(keys1);
        // Appended in this order after whatever mWisdomActionBeans already holds.
        mWisdomActionBeans.add(powerOn);
        mWisdomActionBeans.add(warmOn);
        mWisdomActionBeans.add(boostOn);
        mWisdomActionBeans.add(light);
    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        // Status codes run from 1 to 3. The three models go through CollectionUtils.addItemToList
        // with the inherited deviceOnStatus list, and that field itself is returned rather than a
        // new list.
        OnStatusModel on = new OnStatusModel(1, App.getApp().getString(R.string.x0506));
        OnStatusModel off = new OnStatusModel(2, App.getApp().getString(R.string.cmd_close));
        OnStatusModel close = new OnStatusModel(3, App.getApp().getString(R.string.x0675));
        CollectionUtils.addItemToList(deviceOnStatus, on, off, close);
        return deviceOnStatus;
    }

    @Override
    public void initDeviceSceneStateMap() {
        ManifestHelper.fillSceneStateSparseArray(mSceneStateSparseArray);
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Passes deviceConfig.isHaveColor, which initDeviceRes sets to false.
        ManifestHelper.fillTopLightSceneBeanSparseArray(mSceneModelSparseArray, deviceConfig.isHaveColor);
    }

    @Override
    public void initDefaultStatusMap() {
        // The helper is called once per field instead of assigning one result to both.
        defaultStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
        defaultMeshStatusMap = ManifestHelper.getDefaultThermostatStatusMap();
    }

    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState newState) {

    }

}
