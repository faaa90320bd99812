/*
 * Configures one device type, registered under "0204002004" and its shorter "02040020" key, for
 * the wider manifest framework by filling fields inherited from AbstractDeviceManifest. The
 * constructor sets capability flags. Each overridden init method then fills one part of the shared
 * configuration: deviceConfig activity names and the resource map, the automation condition and
 * execute lists, the recommended-command map, the wisdom actions, the on-status list and the scene
 * arrays. initDeviceAuto is the one place where two of these methods are chained, by storing their
 * returned lists. Most values are string or image resource ids, plus command name/value pairs such
 * as "onoff" with "1".
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.BrightnessSelectActivity;
import com.dradafen.radar.activity.auto.ModeSelectActivity;
import com.dradafen.radar.activity.device.cw.BleCWRGBLightActivity2;
import com.dradafen.radar.activity.device.settings.OnStatusBrightnessSelectActivity;
import com.dradafen.radar.common.CollectionUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.ui.OperateTypeSelectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 0204
 */
public class CWLightStripManifest extends AbstractDeviceManifest {

    /**
     * Only inherited fields are written here, after super() has run. Alongside the commented
     * flags, it turns on scene-light support and caps relation groups at 8.
     */
    public CWLightStripManifest() {
        super();
        haveSceneLight = true;
        relationGroupExistMax = 8;
        // 支持设备直连
        isSupportBleDevice = true;
        // 支持遥控器功能
        isSupportBleRCAdd = true;
        // 支持灯组功能
        isSupportBleGroup = true;
        // 支持关联灯组功能
        isSupportRelationGroup = true;
        // 支持虚拟子设备数量
        maxDeviceVirtualCount = 1;
    }

    @Override
    protected void initDeviceRes() {
        // The same activity class name is used for a single device and for a group of these
        // devices, so both open the same screen.
        deviceConfig.deviceActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.groupActivityClass = BleCWRGBLightActivity2.class.getName();
        deviceConfig.onStatusCustomActivityClass = OnStatusBrightnessSelectActivity.class.getName();
        deviceConfig.deviceStateClass = DeviceState.class.getName();
        // True here, while the key-panel manifests set it to false.
        deviceConfig.isHaveOnOff = true;

        DeviceResource deviceResource = new DeviceResource();
        deviceResource.setDeviceOpenHint(R.string.key_0477);
        deviceResource.setDeviceCloseHint(R.string.key_0475);
        deviceResource.setDeviceProductName(R.string.key_1004);
        deviceResource.setDeviceIcon(R.mipmap.ic_cwlight);
        deviceResource.setDeviceControlIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        // Both the control icon and the close-state control icon use the same image.
        deviceResource.setDeviceControlCloseIcon(R.mipmap.ic_cw_ballsteeplight_equipment);
        deviceResource.setGroupIcon(R.mipmap.control_group_icon_01000401);
        deviceResource.setGroupControlIcon(R.mipmap.control_group_icon_01000401);
        // The same DeviceResource object is stored under the full 10-character key and the
        // 8-character key. A change made through one entry therefore also shows through the other.
        deviceConfig.mDeviceResourceMap.put("0204002004", deviceResource);
        //兼容
        deviceConfig.mDeviceResourceMap.put("02040020", deviceResource);
    }

    @Override
    public void initDeviceAuto() {
        // 自动化-条件
        deviceConfig.isAutoCondition = true;
        // Each call replaces the inherited list with a new one from the builder, so entries added
        // to the old list are dropped.
        cmdConditionModels = initDeviceCmdConditionList();

        // 自动化-执行-默认
        deviceConfig.isAutoExecute = true;
        cmdExecuteModels = initDeviceCmdExecuteList();
    }

    @Override
    public List<CmdConditionModel> initDeviceCmdConditionList() {
        List<CmdConditionModel> cmdCondition = new ArrayList<>();
        // Conditions pair a field and a value with an edge word: open is "status" = "1" with
        // "redge", and close is "status" = "0" with "fedge".
        cmdCondition.add(new CmdConditionModel(R.string.cmd_open,
                "status", "1", "redge"));
        cmdCondition.add(new CmdConditionModel(R.string.cmd_close,
                "status", "0", "fedge"));
        return cmdCondition;
    }

    @Override
    public List<CmdExecuteModel> initDeviceCmdExecuteList() {
        List<CmdExecuteModel> cmdExecutes = new ArrayList<>();
        // Open and close use the four-argument constructor and set supportMesh to true. Switch
        // ("onoff" = "2") uses the three-argument form, which leaves supportMesh at whatever
        // BaseCmdModel holds.
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_open,
                "onoff", "1", true));
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_close,
                "onoff", "0", true));
        cmdExecutes.add(new CmdExecuteModel(R.string.cmd_switch,
                "onoff", "2"));
        // Added after the three fixed commands, so this AppHelper-built entry is always last in
        // the returned list.
        CmdExecuteModel moreCmdExecuteModel = AppHelper.getLightMoreOperationCmdModel(OperateTypeSelectActivity.class.getName());
        cmdExecutes.add(moreCmdExecuteModel);
        return cmdExecutes;
    }

    @Override
    public void initDeviceRecommendCmdExecuteMap() {
        // super runs first, so these put calls replace any entries the base placed under keys 3, 4
        // and 5. Keys 3 and 5 hold equal close-all commands ("onoff", "0").
        super.initDeviceRecommendCmdExecuteMap();
        // 3.关闭所有
        recommendCmdExecuteModels.put(3, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
        // 4.打开所有
        recommendCmdExecuteModels.put(4, new CmdExecuteModel(R.string.cmd_open_all, "onoff", "1"));
        // 5.关闭所有
        recommendCmdExecuteModels.put(5, new CmdExecuteModel(R.string.cmd_close_all, "onoff", "0"));
    }

    @Override
    public void initWisdomActions() {
        //色温
        WisdomActionBean setWarmAndColor = new WisdomActionBean(App.getApp().getResources().getString(R.string.scene_more_op_temp),
                BrightnessSelectActivity.class.getName());
        // Each wisdom action gets its own one-element trigger-key list; this one is
        // "set_lightness_temp" and the next is "set_scene".
        List<String> triggerKeys = new ArrayList<>();
        triggerKeys.add("set_lightness_temp");
        setWarmAndColor.setTriggerKeys(triggerKeys);
        // Appends to the inherited list rather than replacing it, so anything already in
        // mWisdomActionBeans stays ahead of these two.
        mWisdomActionBeans.add(setWarmAndColor);
        // 设置场景
        WisdomActionBean setSceneActionBean = new WisdomActionBean(App.getApp().getResources().getString(R.string.scene_more_op_scene),
                ModeSelectActivity.class.getName());
        List<String> triggerKeys2 = new ArrayList<>();
        triggerKeys2.add("set_scene");
        setSceneActionBean.setTriggerKeys(triggerKeys2);
        mWisdomActionBeans.add(setSceneActionBean);

    }

    @Override
    protected List<OnStatusModel> initDeviceOnStatusList() {
        // Ids 1 to 4 map to open, close and two further resource labels. The variable names skip
        // prop2, but the ids run 1, 2, 3, 4.
        OnStatusModel prop0 = new OnStatusModel(1, App.getApp().getResources().getString(R.string.cmd_open));
        OnStatusModel prop1 = new OnStatusModel(2, App.getApp().getResources().getString(R.string.cmd_close));
        OnStatusModel prop3 = new OnStatusModel(3, App.getApp().getResources().getString(R.string.x0675));
        OnStatusModel prop4 = new OnStatusModel(4, App.getApp().getResources().getString(R.string.key_0197));
        // Items go into the inherited deviceOnStatus list, and that same list object is returned.
        CollectionUtils.addItemToList(deviceOnStatus, prop0, prop1, prop3, prop4);
        return deviceOnStatus;
    }

    @Override
    public void initDeviceSceneBeanArray() {
        // Filling of the inherited scene-model sparse array is handed to AppHelper, with false as
        // its second argument.
        AppHelper.DeepSparseArray(this.mSceneModelSparseArray, false);
    }

    @Override
    protected void initDeviceSceneStateMap() {
        AppHelper.deepSceneStateSparseArray(this.mSceneStateSparseArray);
    }

    /**
     * Empty body, so neither state argument is read or changed for this device type.
     */
    @Override
    public void processDeviceState(DeviceState deviceState, DeviceState realControlState) {

    }


}
