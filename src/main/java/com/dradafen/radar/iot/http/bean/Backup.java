/*
 * Holds a home setup as serializable beans: groups, devices, homes, rooms, per-device and
 * per-group scene modes, auto-mesh entries and their sort data, plus per-device data and state
 * maps keyed by device id. setRoom, setGroup and setDevice turn app models into beans and read
 * each group's and device's scene list, directions and switch states out of SpData. The update
 * methods rewrite home, device, group and room ids across every list so they stay consistent with
 * each other. getRoomModelList, getGroupModelList and convertSceneList turn beans back into
 * models, and convertSceneList also writes scenes and switches to SpData under whatever ids the
 * beans hold at that moment.
 */
package com.dradafen.radar.iot.http.bean;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.App;
import com.dradafen.radar.activity.device.radar.SceneModel;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Backup implements Serializable {
    /**
     * Group beans built by setGroup and turned back into GroupModel objects by getGroupModelList;
     * room ids are kept as strings.
     */
    List<GroupBean> group;
    /**
     * Holds the caller's list object from setDevice, so the id updates below change the caller's
     * DeviceModel objects too.
     */
    List<DeviceModel> device;
    List<HomeModel> home;
    List<RoomBean> room;
    /**
     * One entry per device whose stored scene list is non-empty, built by setDevice; devices
     * without scenes have no entry.
     */
    List<DeviceModeInfoBean> deviceModeInfo;
    /**
     * One entry per group, built by setGroup, even for groups with no stored scenes.
     */
    List<GroupModeInfoBean> groupModeInfo;
    List<AutoMesh> autoMesh;
    /**
     * Keys have at least three underscore-separated parts: updateRoomId keeps the first, puts the
     * home id second and maps the third as a room id.
     */
    Map<String, int[]> autoMeshSortData;
    private static final String TAG = "Backup";
    // 模板名称
    private String templateName;
    private String applicationId;
    // 模板文件本地路径
    private String templateFilePath;
    // 模板文件是否已生成
    private boolean isGenerate;

    // 按 deviceId 存放的设备数据
    private Map<Integer, String> deviceDataMap = new HashMap<>();
    // 按 deviceId 存放的设备状态信息
    private Map<Integer, Map<String, String>> deviceStateMap = new HashMap<>();
    private int homeId;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Returns the live map, so changes made by the caller are kept in this object.
     */
    public Map<Integer, String> getDeviceDataMap() {
        return deviceDataMap;
    }

    /**
     * A second call with the same id replaces the earlier value; the value is written to the log
     * in full.
     */
    public void setDeviceDataMap(Integer id, String value) {
        Log.i(TAG, "setDeviceDataMap() called with: deviceId = [" + id + "], data = [" + value + "]");
        this.deviceDataMap.put(id, value);
    }

    public Map<Integer, Map<String, String>> getDeviceStateMap() {
        return deviceStateMap;
    }

    /**
     * The map given here is the one later cleared and refilled by generateDeviceStateMap, so the
     * caller's map object changes too.
     */
    public void setDeviceStateMap(Map<Integer, Map<String, String>> deviceStateMap) {
        this.deviceStateMap = deviceStateMap;
    }

    public boolean isGenerate() {
        return isGenerate;
    }

    public void setGenerate(boolean generate) {
        isGenerate = generate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateFilePath() {
        return templateFilePath;
    }

    public void setTemplateFilePath(String templateFilePath) {
        this.templateFilePath = templateFilePath;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public List<HomeModel> getHomeModelList() {
        return home;
    }

    /**
     * Rebuilds RoomModel objects from the beans, parsing the string room id back to an int, for
     * example "12" becomes 12; a null room list gives an empty list.
     */
    public List<RoomModel> getRoomModelList() {
        List<RoomModel> rooms = new ArrayList<>();
        if (room == null) return rooms;
        for (RoomBean bean : this.room) {
            RoomModel roomModel = new RoomModel();
            roomModel.setRoomId(SafeUtils.parseInt(bean.roomId));
            roomModel.setHomeId(bean.hid);
            roomModel.setUserId(bean.userId);
            roomModel.setRoomName(bean.roomName);
            roomModel.setSortNum(bean.sortNum);
            roomModel.setRoomType(bean.roomType);
            roomModel.setCreateTime(bean.createTime);
            rooms.add(roomModel);
        }
        return rooms;
    }


    /**
     * Mirror of setGroup's field copy; groupDeviceList is passed on as the same list object, not a
     * new one.
     */
    public List<GroupModel> getGroupModelList() {
        List<GroupModel> groups = new ArrayList<>();
        if (group == null) return groups;
        for (GroupBean bean : this.group) {
            GroupModel groupModel = new GroupModel();
            groupModel.setGroupLocalId(bean.groupLocalId);
            groupModel.setRoomId(SafeUtils.parseInt(bean.roomId));
            groupModel.setUserId(bean.userId);
            groupModel.setCreateTime(bean.createTime);
            groupModel.setSortNum(bean.sortNum);
            groupModel.setUnDefaultRoomSortNum(bean.unDefaultRoomSortNum);
            groupModel.setHomeId(bean.hid);
            groupModel.setGroupName(bean.groupName);
            groupModel.setGroupPid(bean.groupPid);
            groupModel.setGroupId(bean.groupId);
            groupModel.setGroupDeviceList(bean.groupDeviceList);
            groups.add(groupModel);
        }
        return groups;
    }

    public List<DeviceModel> getDeviceModelList() {
        return device;
    }

    /**
     * Builds device scenes (model type 2) and group scenes (model type 1) and returns them in one
     * list, devices first. As it goes, it stores each device's and group's own scene list in
     * SpData as JSON, plus each group's directions and three switch states.
     */
    public List<SceneModel> convertSceneList() {
        List<SceneModel> sceneList = new ArrayList<>();
        if (deviceModeInfo == null) {
            //略过
        } else {
            for (DeviceModeInfoBean msModel : deviceModeInfo) {
                List<SceneModel> sceneModels = new ArrayList<>();
                // The bean keeps the device id as a string; the parsed value is used both as the
                // scene model id and as the SpData key.
                int modelId = SafeUtils.parseInt(msModel.deviceId);
                // Device entries are expected to carry a modes list; only group entries are
                // checked for null below.
                for (ModesBean modesBean : msModel.modes) {
                    SceneModel model = new SceneModel();
                    model.setModelType(2);
                    model.setModelId(modelId);
                    model.setHid(msModel.hid);
                    model.setName(modesBean.modeName);
                    model.setIcon(SafeUtils.parseInt(modesBean.icon));
                    model.setId(modesBean.mode);
                    // An empty modeInfo leaves the speed, sleep and brightness fields at the
                    // SceneModel defaults.
                    if (!TextUtils.isEmpty(modesBean.modeInfo)) {
                        parseState(modesBean, model);
                    }
                    sceneList.add(model);
                    sceneModels.add(model);
                }
                // Written after the inner loop, so SpData holds exactly this device's modes; an
                // entry with an empty modes list stores "[]".
                SpData.getInstance().setModelSceneList(modelId, 2, GsonUtils.getGson().toJson(sceneModels));
            }
        }
        if (groupModeInfo == null) {//模板中没有群组，略过
        } else {
            for (GroupModeInfoBean msModel : groupModeInfo) {
                // Modes may be absent for a group; its directions and switches below are still
                // restored.
                if (msModel.modes != null) {
                    List<SceneModel> sceneModels = new ArrayList<>();
                    for (ModesBean modesBean : msModel.modes) {
                        SceneModel model = new SceneModel();
                        model.setModelType(1);
                        model.setModelId(msModel.groupId);
                        model.setHid(msModel.hid);
                        model.setName(modesBean.modeName);
                        model.setIcon(SafeUtils.parseInt(modesBean.icon));
                        model.setId(modesBean.mode);
                        if (!TextUtils.isEmpty(modesBean.modeInfo)) {
                            parseState(modesBean, model);
                        }
                        sceneList.add(model);
                        sceneModels.add(model);
                    }
                    SpData.getInstance().setModelSceneList(msModel.groupId, 1, GsonUtils.getGson().toJson(sceneModels));
                }
                // Directions are stored as the same opaque string that setGroup read from SpData.
                SpData.getInstance().setGroupDirectionList(msModel.groupId, msModel.directions);
                if (msModel.attrs != null) {
                    // attrs is the JSON object built in setGroup; a key missing from it leaves
                    // that boolean false when Gson reads it.
                    Attrs attrs = GsonUtils.getGson().fromJson(msModel.attrs, Attrs.class);
                    SpData.getInstance().setModelRadarSwitch(msModel.groupId, 1, attrs.radarSwitch);
                    SpData.getInstance().setModelRoadSwitch(msModel.groupId, 1, attrs.roadSwitch);
                    SpData.getInstance().setModelLinkSwitch(msModel.groupId, 1, attrs.linkSwitch);
                }
            }
        }
        return sceneList;
    }


    /**
     * Field names match the three JSON keys setGroup writes into GroupModeInfoBean.attrs.
     */
    public static class Attrs {
        boolean radarSwitch;
        boolean roadSwitch;
        boolean linkSwitch;
    }

    /**
     * Decodes the nested modeInfo JSON into the scene's speed, sleep and brightness fields; the
     * mode value inside the JSON is not used, because the scene id comes from ModesBean.mode.
     */
    private void parseState(ModesBean modesBean, SceneModel model) {
        ModeInfoBean modeInfoBean = GsonUtils.getGson().fromJson(modesBean.modeInfo, ModeInfoBean.class);
        model.setCloseSpeed(modeInfoBean.offSpeed);
        model.setOpenSpeed(modeInfoBean.onSpeed);
        model.setSleepTime(modeInfoBean.sleepTiming);
        model.setSleepTime2(modeInfoBean.sleepSecondTiming);
        model.setSleepLum(modeInfoBean.sleepLightness);
        model.setSleepLum2(modeInfoBean.sleepSecondLightness);
        model.setReactionLum(modeInfoBean.lightness);
    }


    public void setHome(List<HomeModel> home) {
        this.home = home;
    }

    /**
     * Replaces any earlier room beans; room ids become decimal strings, for example 7 becomes "7".
     * The list must not be null.
     */
    public void setRoom(List<RoomModel> room) {
        this.room = new ArrayList<>();
        for (RoomModel roomModel : room) {
            RoomBean bean = new RoomBean();
            bean.createTime = roomModel.getCreateTime();
            bean.roomId = String.valueOf(roomModel.getRoomId());
            bean.hid = roomModel.getHomeId();
            bean.roomType = roomModel.getRoomType();
            bean.sortNum = roomModel.getSortNum();
            bean.roomName = roomModel.getRoomName();
            bean.userId = roomModel.getUserId();
            this.room.add(bean);
        }
    }

    /**
     * Builds the group beans, then one GroupModeInfoBean per group from the scenes, directions and
     * switches stored in SpData. Any exception, including one from JSONObject.put, is printed and
     * stops the work, leaving group and groupModeInfo only partly filled.
     */
    public void setGroup(List<GroupModel> groupList) {
        try {
            this.group = new ArrayList<>();
            for (GroupModel groupModel : groupList) {
                GroupBean bean = new GroupBean();
                bean.groupLocalId = groupModel.getGroupLocalId();
                bean.roomId = String.valueOf(groupModel.getRoomId());
                bean.userId = groupModel.getUserId();
                bean.createTime = groupModel.getCreateTime();
                bean.sortNum = groupModel.getSortNum();
                bean.unDefaultRoomSortNum = groupModel.getUnDefaultRoomSortNum();
                bean.hid = groupModel.getHomeId();
                bean.groupName = groupModel.getGroupName();
                bean.groupPid = groupModel.getGroupPid();
                bean.groupId = groupModel.getGroupId();
                bean.groupDeviceList = groupModel.getGroupDeviceList();
                this.group.add(bean);
            }

            groupModeInfo = new ArrayList<>();
            for (GroupBean groupBean : group) {
                GroupModeInfoBean infoBean = new GroupModeInfoBean();
                // Type 1 selects the group scene list; setDevice reads type 2 for devices.
                String modelSceneJsonList = SpData.getInstance().getModelSceneList(groupBean.groupId, 1);
                if (!TextUtils.isEmpty(modelSceneJsonList)) {
                    List<SceneModel> sceneModels = GsonUtils.getGson().fromJson(modelSceneJsonList, new TypeToken<List<SceneModel>>() {
                    }.getType());
                    infoBean.modes = new ArrayList<>();
                    // An empty stored list leaves modes empty. The group still gets its
                    // groupModeInfo entry, so its directions and switch states are saved.
                    for (SceneModel sceneModel : sceneModels) {
                        ModeInfoBean modeInfoBean = new ModeInfoBean();
                        modeInfoBean.lightness = sceneModel.getReactionLum();
                        modeInfoBean.mode = sceneModel.getId();
                        modeInfoBean.offSpeed = sceneModel.getCloseSpeed();
                        modeInfoBean.onSpeed = sceneModel.getOpenSpeed();
                        modeInfoBean.sleepLightness = sceneModel.getSleepLum();
                        modeInfoBean.sleepSecondLightness = sceneModel.getSleepLum2();
                        modeInfoBean.sleepTiming = sceneModel.getSleepTime();
                        modeInfoBean.sleepSecondTiming = sceneModel.getSleepTime2();
                        ModesBean modesBean = new ModesBean();
                        modesBean.mode = sceneModel.getId();
                        modesBean.icon = String.valueOf(sceneModel.getIcon());
                        modesBean.modeName = sceneModel.getName();
                        // Each mode keeps its detail as a JSON string nested inside the bean,
                        // which parseState decodes on the way back.
                        modesBean.modeInfo = GsonUtils.toJson(modeInfoBean);
                        infoBean.modes.add(modesBean);
                    }
                }
                infoBean.groupId = groupBean.groupId;
                infoBean.hid = groupBean.hid;
                infoBean.directions = SpData.getInstance().getGroupDirectionList(groupBean.groupId);
                // Keys must match the Attrs field names, or convertSceneList restores those
                // switches as false.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("radarSwitch", SpData.getInstance().getModelRadarSwitch(groupBean.groupId, 1));
                jsonObject.put("linkSwitch", SpData.getInstance().getModelLinkSwitch(groupBean.groupId, 1));
                jsonObject.put("roadSwitch", SpData.getInstance().getModelRoadSwitch(groupBean.groupId, 1));
                infoBean.attrs = jsonObject.toString();
                groupModeInfo.add(infoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the given list and rebuilds deviceModeInfo from each device's stored type-2 scene
     * list. A device whose stored string is null or empty, or whose list is empty, gets no entry.
     */
    public void setDevice(List<DeviceModel> device) {
        this.device = device;
        deviceModeInfo = new ArrayList<>();
        for (DeviceModel deviceModel : this.device) {
            String modelSceneJsonList = SpData.getInstance().getModelSceneList(deviceModel.getDeviceId(), 2);
            if (!TextUtils.isEmpty(modelSceneJsonList)) {
                List<SceneModel> sceneModels = GsonUtils.getGson().fromJson(modelSceneJsonList, new TypeToken<List<SceneModel>>() {
                }.getType());
                DeviceModeInfoBean infoBean = new DeviceModeInfoBean();
                infoBean.modes = new ArrayList<>();
                // The bean made above is dropped here, so an empty scene list adds nothing to
                // deviceModeInfo.
                if (sceneModels.size() == 0) {
                    continue;
                }
                for (SceneModel sceneModel : sceneModels) {
                    ModeInfoBean modeInfoBean = new ModeInfoBean();
                    modeInfoBean.lightness = sceneModel.getReactionLum();
                    modeInfoBean.mode = sceneModel.getId();
                    modeInfoBean.offSpeed = sceneModel.getCloseSpeed();
                    modeInfoBean.onSpeed = sceneModel.getOpenSpeed();
                    modeInfoBean.sleepLightness = sceneModel.getSleepLum();
                    modeInfoBean.sleepSecondLightness = sceneModel.getSleepLum2();
                    modeInfoBean.sleepTiming = sceneModel.getSleepTime();
                    modeInfoBean.sleepSecondTiming = sceneModel.getSleepTime2();
                    ModesBean modesBean = new ModesBean();
                    modesBean.mode = sceneModel.getId();
                    modesBean.icon = String.valueOf(sceneModel.getIcon());
                    modesBean.modeName = sceneModel.getName();
                    modesBean.modeInfo = GsonUtils.toJson(modeInfoBean);
                    infoBean.modes.add(modesBean);
                }
                // Id and home id come from the first stored scene, not from the DeviceModel, so
                // they reflect the values saved with the scenes.
                infoBean.deviceId = String.valueOf(sceneModels.get(0).getModelId());
                infoBean.hid = sceneModels.get(0).getHid();
                deviceModeInfo.add(infoBean);
            }
        }
    }

    public List<AutoMesh> getAutoMesh() {
        return autoMesh;
    }

    public void setAutoMesh(List<AutoMesh> autoMesh) {
        this.autoMesh = autoMesh;
    }

    public void setAutoMeshSortData(Map<String, int[]> autoMeshSortData) {
        this.autoMeshSortData = autoMeshSortData;
    }

    public Map<String, int[]> getAutoMeshSortData() {
        return autoMeshSortData;
    }

    /**
     * Sets the given home id on groups, rooms, group mode info, devices, device mode info and
     * auto-mesh entries. The home list and the homeId field are left as they are, and all six
     * lists must be non-null.
     */
    public void updateHomeId(int homeId) {
        // 更新 group 结构体里的 hid
        for (GroupBean group : group) {
            group.hid = homeId;
        }
        // 更新 room 结构体里的 hid
        for (RoomBean room : room) {
            room.hid = homeId;
        }
        // 更新 groupModeInfo 结构体里的 hid
        for (GroupModeInfoBean groupModeInfo : groupModeInfo) {
            groupModeInfo.hid = homeId;
        }
        // 更新 device 结构体里的 hid
        for (DeviceModel deviceModel : device) {
            deviceModel.setHomeId(homeId);
        }

        // 更新 deviceModeInfo 结构体里的 hid
        for (DeviceModeInfoBean deviceModeInfo : deviceModeInfo) {
            deviceModeInfo.hid = homeId;
        }
        // 更新 autoMesh 结构体里的 hid
        for (AutoMesh autoMeshItem : autoMesh) {
            autoMeshItem.setHid(homeId);
        }
    }

    /**
     * Gives each device a new id built from the home id and the low bits of its old id, moves its
     * data and state entries to that id, and then rewrites device ids in group members, device
     * mode info and type-2 auto-mesh models using an old-to-new map.
     */
    public void updateDeviceId(int homeId) {
        // 更新 device 结构体里的 deviceId
        Map<Integer, Integer> deviceIdMap = new HashMap<>();
        for (DeviceModel deviceModel : device) {
            // 原始 deviceId
            int originDeviceId = deviceModel.getDeviceId();
            // 构建新的 deviceId，homeId 放到高位，原始 deviceId 的低 22 位放到低位
            int newDeviceId = (homeId << 22) | (originDeviceId & 0x003FFFFF);
            Log.d(TAG, "updateDeviceId() called with: homeId = [" + homeId + "] originId = [" + originDeviceId + "] newId = [" + newDeviceId + "]");
            // 更新 deviceModel 对象的 deviceId 属性
            deviceModel.setDeviceId(newDeviceId);
            // Keyed by the original id, so lookups below must use ids as they were before this
            // call.
            deviceIdMap.put(originDeviceId, newDeviceId);

            // The old entry is removed first and put back under the new id, so an id that does not
            // change keeps its entry. A device with no entry still gets its new id as a key, mapped
            // to null.
            deviceDataMap.put(newDeviceId, deviceDataMap.remove(originDeviceId));

            deviceStateMap.put(newDeviceId, deviceStateMap.remove(originDeviceId));
        }
        // 更新 group 结构体里设备的 did
        for (int i = 0; i < group.size(); i++) {
            GroupBean groupBean = group.get(i);
            List<GroupDevice> groupDeviceList = groupBean.groupDeviceList;
            for (int j = 0; j < groupDeviceList.size(); j++) {
                GroupDevice groupDevice = groupDeviceList.get(j);
                try {
                    // Any exception while remapping one group member is logged, and the loop goes
                    // on to the next member.
                    groupDevice.setDid(deviceIdMap.get(groupDevice.getDid()));
                    Log.d(TAG, "updateDeviceId() called with: homeId = [" + homeId + "] groupBean = [" + groupBean.groupId + "]");
                } catch (Exception ex) {
                    Log.e(TAG, "updateDeviceId() called with: homeId = [" + homeId + "] groupBean = [" + groupBean.groupId + "]");
                }
            }
        }
        // 更新 deviceModeInfo 结构体里的 deviceId
        for (DeviceModeInfoBean deviceModeInfo : deviceModeInfo) {
            // An id with no mapping gets the text "null", because String.valueOf receives a null
            // Integer.
            deviceModeInfo.deviceId = String.valueOf(deviceIdMap.get(SafeUtils.parseInt(deviceModeInfo.deviceId)));
        }
        // 更新 autoMesh 结构体里的 modelId
        for (AutoMesh autoMeshItem : autoMesh) {
            // Below API 24 the auto-mesh model ids are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                autoMeshItem.getModelList().forEach(model -> {
                    if (model.getModelType() == 2) {
                        try {
                            Log.d(TAG, "updateDeviceId() called with: 更新前modelId = [" + model.getModelId() + "]");
                            // Only device ids found in the map are replaced; other model ids stay
                            // as they were.
                            if (deviceIdMap.get(model.getModelId()) != null) {
                                model.setModelId(deviceIdMap.get(model.getModelId()));
                            }
                            Log.d(TAG, "updateDeviceId() called with: 更新后modelId = [" + model.getModelId() + "]");
                        } catch (Exception e) {
                            Log.e(TAG, "updateDeviceId: ", e);
                        }
                    }
                });
            }
        }

    }

    /**
     * Renumbers groups consecutively after the highest id known to GroupDataManager. For example,
     * a max of 10 and three groups gives ids 11, 12 and 13 in list order. Each group also gets the
     * new home id.
     */
    public void updateGroupId(int homeId) {
        // 更新 group 结构体里的 groupId
        Map<Integer, Integer> groupIdMap = new HashMap<>();
        int currentMaxId = GroupDataManager.getInstance().getMaxId();
        // group, groupModeInfo and autoMesh are rewritten.
        for (int i = 0; i < group.size(); i++) {
            GroupBean groupBean = group.get(i);
            int originGroupId = groupBean.groupId;
            groupBean.groupId = currentMaxId + i + 1;
            groupBean.hid = homeId;
            groupIdMap.put(originGroupId, groupBean.groupId);
        }
        // 更新 groupModeInfo 结构体里的 groupId
        for (GroupModeInfoBean groupModeInfoBean : groupModeInfo) {
            // Entries whose group id has no mapping keep their old id.
            if (groupIdMap.get(groupModeInfoBean.groupId) != null) {
                groupModeInfoBean.groupId = groupIdMap.get(groupModeInfoBean.groupId);
            }
        }
        // 更新 autoMesh 结构体里的 modelId
        for (AutoMesh autoMeshItem : autoMesh) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                autoMeshItem.getModelList().forEach(model -> {
                    if (model.getModelType() == 1) {
                        try {
                            Log.d(TAG, "updateDeviceId() called with: 更新前modelId = [" + model.getModelId() + "]");
                            // No null check here: an unmapped id passes null to setModelId, and
                            // any exception from that is only logged.
                            model.setModelId(groupIdMap.get(model.getModelId()));
                            Log.d(TAG, "updateDeviceId() called with: 更新后modelId = [" + model.getModelId() + "]");
                        } catch (Exception e) {
                            Log.e(TAG, "updateDeviceId: ", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Renumbers rooms after the highest id known to RoomDataManager, for example max 4 and two
     * rooms give "5" and "6". It then rewrites room ids in devices, groups, auto-mesh entries and
     * the sort-data keys.
     */
    public void updateRoomId(int homeId) {
        // 更新 room 结构体里的 hid 和 roomId
        Map<Integer, Integer> roomIdMap = new HashMap<>();
        int currentMaxId = RoomDataManager.getInstance().getMaxId();
        for (int i = 0; i < room.size(); i++) {
            RoomBean roomBean = room.get(i);
            roomBean.hid = homeId;
            // Must be read before roomId is overwritten on the next line, since it becomes the map
            // key.
            int originRoomId = SafeUtils.parseInt(roomBean.roomId);
            roomBean.roomId = String.valueOf(currentMaxId + i + 1);
            roomIdMap.put(originRoomId, SafeUtils.parseInt(roomBean.roomId));
        }
        // 更新 device 结构体里的 roomId
        for (DeviceModel deviceModel : device) {
            int deviceRoomId = deviceModel.getRoomId();
            try {
                if (roomIdMap.get(deviceRoomId) != null) {
                    deviceModel.setRoomId(roomIdMap.get(deviceRoomId));
                }
            } catch (Exception e) {
                Log.e(TAG, "updateRoomId: ", e);
            }
        }
        // 更新 group 结构体里的 roomId
        for (GroupBean groupBean : group) {
            int groupRoomId = SafeUtils.parseInt(groupBean.roomId);
            try {
                // Groups whose room is not in the imported room list keep their room id.
                if (roomIdMap.get(groupRoomId) != null) {
                    groupBean.roomId = String.valueOf(roomIdMap.get(groupRoomId));
                }
            } catch (Exception e) {
                Log.e(TAG, "updateRoomId: ", e);
            }
        }
        // 更新 autoMesh 结构体里的 roomId
        for (AutoMesh autoMeshItem : autoMesh) {
            // Same rule as for devices: only mapped room ids are replaced.
            int autoMeshRoomId = autoMeshItem.getRoomId();
            try {
                if (roomIdMap.get(autoMeshRoomId) != null) {
                    autoMeshItem.setRoomId(roomIdMap.get(autoMeshRoomId));
                }
            } catch (Exception e) {
                Log.e(TAG, "updateRoomId: ", e);
            }
        }
        Map<String, int[]> sortNums = new HashMap<>();
        for (Map.Entry<String, int[]> items : autoMeshSortData.entrySet()) {
            String[] itemKey = items.getKey().split("_");
            int[] itemValue = items.getValue();
            // A room id missing from the map puts the text "null" into the key, and a key with
            // fewer than three parts throws.
            String newItemKey = itemKey[0] + "_" + homeId + "_" + roomIdMap.get(SafeUtils.parseInt(itemKey[2]));
            sortNums.put(newItemKey, itemValue);
        }
        // Empties the old map object before swapping, so any other holder of it, such as the map
        // passed to setAutoMeshSortData, also sees it empty.
        autoMeshSortData.clear();
        autoMeshSortData = sortNums;
    }

    /**
     * Refills both collections in place from AutoMeshHelper's current data; both must already be
     * non-null.
     */
    public void updateMeshData() {
        this.autoMeshSortData.clear();
        this.autoMeshSortData.putAll(AutoMeshHelper.getInstance().getAutoMeshSortData());
        this.autoMesh.clear();
        this.autoMesh.addAll(AutoMeshHelper.getInstance().getAutoMeshCurrentHomes());
    }

    /**
     * 生成设备状态数据
     */
    public void generateDeviceStateMap() {
        // Reads each device's slow-on, slow-off, motor-reversal and on-status values from SPUtil
        // under keys built from its current id. If it runs after updateDeviceId, those keys use
        // the new ids.
        if (device == null) {
            deviceStateMap.clear();
            return;
        }
        // Cleared before the refill, so devices removed since an earlier call leave no entries
        // behind.
        deviceStateMap.clear();
        // deviceStateMap 为一个设备状态信息键值对集合
        // 集合中key为设备deviceId,value为设备的状态信息
        // deviceState内部有4个键值对对应着设备的四个状态
        // 四个状态分别为：慢开、慢关、电机换向、开关状态
        for (int i = 0; i < device.size(); i++) {
            DeviceModel deviceModel = device.get(i);
            Map<String, String> deviceState = new HashMap<>();
            // 获取当前设备的key
            String slowOnKey = CacheKeys.getDeviceSlowOnKey(deviceModel.getDeviceId());
            String slowOffKey = CacheKeys.getDeviceSlowOffKey(deviceModel.getDeviceId());
            String motorReversalKey = CacheKeys.getDeviceMotorReversalKey(deviceModel.getDeviceId());
            String onStatusKey = CacheKeys.getDeviceOnStatusKey(deviceModel.getDeviceId());
            // 读取当前设备的状态信息
            int slowOn = (int) SPUtil.get(App.getApp(), slowOnKey, 0);
            int slowOff = (int) SPUtil.get(App.getApp(), slowOffKey, 0);
            int motorReversal = (int) SPUtil.get(App.getApp(), motorReversalKey, 0);
            // An on-status that was never stored defaults to 3; the other three values default to
            // 0.
            int onStatus = (int) SPUtil.get(App.getApp(), onStatusKey, 3);
            // 封装到模板对象中
            deviceState.put(slowOnKey, "" + slowOn);
            deviceState.put(slowOffKey, "" + slowOff);
            deviceState.put(motorReversalKey, "" + motorReversal);
            deviceState.put(onStatusKey, "" + onStatus);
            deviceStateMap.put(deviceModel.getDeviceId(), deviceState);
        }
    }


    public static class HomeBean implements Serializable {

        private long createDate;
        private int crossGroupId;
        private int deviceCount;
        private int hid;
        private int homeCurrent;
        private String homeName;
        private int linkGroupId;
        private int meshAddress;
        private String meshInfo;
        private long networkKey;
        private int normalGroupId;
        private int roomCount;
        private int status;
        private int userId;
        private int userType;
    }

    /**
     * The modeInfo field holds a ModeInfoBean encoded as JSON text rather than a nested object.
     */
    public static class ModesBean implements Serializable {
        private String icon;
        private int mode;
        private String modeInfo;
        private String modeName;
    }

    /**
     * Carried inside ModesBean.modeInfo as JSON; setGroup and setDevice encode it, and parseState
     * decodes it.
     */
    public static class ModeInfoBean implements Serializable {
        private int lightness;
        private int mode;
        private int offSpeed;
        private int onSpeed;
        private int sleepLightness;
        private int sleepSecondLightness;
        private int sleepSecondTiming;
        private int sleepTiming;
    }

    /**
     * deviceId is a decimal string that convertSceneList and updateDeviceId parse with
     * SafeUtils.parseInt.
     */
    public static class DeviceModeInfoBean implements Serializable {
        private String deviceId;
        private int hid;
        private List<ModesBean> modes;
    }


    /**
     * roomId is a decimal string; hid is rewritten by updateHomeId and updateRoomId.
     */
    public static class RoomBean implements Serializable {

        private long createTime;
        private int hid;
        private String roomId;
        private String roomName;
        private int roomType;
        private int sortNum;
        private int userId;
    }

    /**
     * directions is passed to and from SpData unchanged; attrs is the switch JSON that the Attrs
     * class reads.
     */
    public static class GroupModeInfoBean implements Serializable {
        private int groupId;
        private int hid;
        private String directions;
        private String attrs;
        private List<ModesBean> modes;
    }


    /**
     * setGroup fills only the fields that getGroupModelList reads back; the rest keep their
     * defaults when built here.
     */
    public static class GroupBean implements Serializable {

        private long createTime;
        private int deviceNum;
        private int editUserId;
        private List<GroupDevice> groupDeviceList;
        private int groupId;
        private int groupInfoStatus;
        private int groupLocalId;
        private String groupName;
        private String groupPid;
        private String groupType;
        private int hid;
        private String roomId;
        private String roomName;
        private int sortNum;
        private int type;

        private int unDefaultRoomSortNum;

        private int updateNum;
        private int userId;

        public static class GroupDeviceListBean implements Serializable {
            private String did;
            private int groupDeviceStatus;
        }
    }
}
