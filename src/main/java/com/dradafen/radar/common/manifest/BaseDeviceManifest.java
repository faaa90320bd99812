/*
 * Defines the shared capability set of a device type: a BaseDeviceConfig, automation condition and
 * execute command lists, open, close, timing and packaged actions, recommended commands, scene
 * data, default status maps and online-status resources. The constructor runs a fixed series of
 * init hooks, two abstract and the rest empty by default, and subclasses fill the protected
 * collections from them. Getters hand out the live collections, not copies, so changes made by
 * callers are seen by every later reader of the manifest.
 */
package com.dradafen.radar.common.manifest;

import android.util.SparseArray;

import com.dradafen.radar.common.manifest.model.OnStatusModel;
import com.dradafen.radar.common.manifest.model.OnStatusSubModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备功能清单
 */
public abstract class BaseDeviceManifest implements Serializable {

    /**
     * Field initializers in this class run before the constructor body, so every collection below
     * already exists when the init hooks fill it.
     */
    protected BaseDeviceConfig deviceConfig = new BaseDeviceConfig();
    protected List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
    protected List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();

    protected List<BaseTimingActionBean> mOpenActions = new ArrayList<>();
    protected List<BaseTimingActionBean> mCloseActions = new ArrayList<>();
    protected List<BaseTimingActionBean[]> mTimingActions = new ArrayList<>();

    //在线状态 按钮不是用同一个资源的情况
    protected List<OnStatusModel> deviceOnStatus = new ArrayList<>();
    //二级状态资源处理
    protected List<OnStatusSubModel> deviceSubOnStatus = new ArrayList<>();


    //打包动作集合
    protected List<WisdomActionBean> mWisdomActionBeans = new ArrayList<>();
    protected Map<Integer, CmdExecuteModel> recommendCmdExecuteModels = new HashMap<>();
    protected SparseArray<SceneState> mSceneStateSparseArray = new SparseArray<>();

    protected SparseArray<SceneBean> mSceneModelSparseArray = new SparseArray<>();

    /**
     * LinkedHashMap keeps insertion order, so iterating yields statuses in the order a manifest
     * added them.
     */
    protected Map<String, String> defaultStatusMap = new LinkedHashMap<>();
    protected Map<String, String> defaultMeshStatusMap = new LinkedHashMap<>();

    /**
     * The hooks run during base construction, before subclass field initializers and constructor
     * bodies, so an override may rely only on fields of this class; anything a subclass
     * constructor assigns, such as BreakerManifest's flags, is applied after all hooks have
     * finished. initDeviceRes and initDeviceAuto run ahead of the optional hooks.
     */
    public BaseDeviceManifest() {
        initDeviceRes();
        initDeviceAuto();

        initDeviceOpenActions();
        initDeviceCloseActions();
        initDeviceTimingActions();
        initWisdomActions();
        initDeviceRecommendCmdExecuteMap();
        initDeviceSceneStateMap();
        initDeviceSceneBeanArray();
        initDefaultStatusMap();
        initDeviceOnStatusList();
        initDeviceOnStatusSubList();
    }

    protected abstract void initDeviceRes();

    protected abstract void initDeviceAuto();

    protected abstract List<CmdConditionModel> initDeviceCmdConditionList();

    protected abstract List<CmdExecuteModel> initDeviceCmdExecuteList();

    /**
     * The constructor ignores the returned list, so an override has to fill deviceOnStatus itself
     * for getDeviceOnStatus to see entries; initDeviceOnStatusSubList works the same way with
     * deviceSubOnStatus.
     */
    protected List<OnStatusModel> initDeviceOnStatusList() {
        return deviceOnStatus;
    }

    protected List<OnStatusSubModel> initDeviceOnStatusSubList() {
        return deviceSubOnStatus;
    }

    protected void initDeviceOpenActions() {

    }

    protected void initDeviceCloseActions() {

    }

    protected void initDeviceTimingActions() {

    }

    protected void initWisdomActions() {

    }

    protected void initDeviceRecommendCmdExecuteMap() {

    }

    protected void initDeviceSceneStateMap() {

    }

    protected void initDeviceSceneBeanArray() {
    }


    protected void initDefaultStatusMap() {
    }

    public BaseDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public List<CmdConditionModel> getCmdConditionModels() {
        return cmdConditionModels;
    }

    public List<CmdExecuteModel> getCmdExecuteModels() {
        return cmdExecuteModels;
    }

    public List<BaseTimingActionBean> getOpenActions() {
        return mOpenActions;
    }

    public List<BaseTimingActionBean> getCloseActions() {
        return mCloseActions;
    }

    public Map<Integer, CmdExecuteModel> getRecommendCmdExecuteModels() {
        return recommendCmdExecuteModels;
    }

    /**
     * Returns the same SparseArray as getSceneStateSparseArray.
     */
    public SparseArray<SceneState> getSceneDetailsMap() {
        return mSceneStateSparseArray;
    }

    public SparseArray<SceneBean> getSceneModelSparseArray() {
        return mSceneModelSparseArray;
    }

    /**
     * Replaces the array reference; anyone holding the previous array keeps the old object.
     */
    public void setSceneModelSparseArray(SparseArray<SceneBean> sceneModelSparseArray) {
        mSceneModelSparseArray = sceneModelSparseArray;
    }

    public List<WisdomActionBean> getWisdomActionBeans() {
        return mWisdomActionBeans;
    }

    public void setWisdomActionBeans(List<WisdomActionBean> list) {
        mWisdomActionBeans = list;
    }

    public List<BaseTimingActionBean[]> getTimingActions() {
        return mTimingActions;
    }

    public SparseArray<SceneState> getSceneStateSparseArray() {
        return mSceneStateSparseArray;
    }

    public abstract void clearCacheStatus(int attrState);

    public Map<String, String> getDefaultStatusMap() {
        return defaultStatusMap;
    }

    public Map<String, String> getDefaultMeshStatusMap() {
        return defaultMeshStatusMap;
    }

    public void setDefaultMeshStatusMap(Map<String, String> defaultMeshStatusMap) {
        this.defaultMeshStatusMap = defaultMeshStatusMap;
    }

    public List<OnStatusModel> getDeviceOnStatus() {
        return deviceOnStatus;
    }

    public List<OnStatusSubModel> getDeviceSubOnStatus() {
        return deviceSubOnStatus;
    }
}
