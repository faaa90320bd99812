/*
 * Wraps SPUtil key-value storage in a lazily created singleton, so screens and managers read and
 * write app settings, login identity and per-device or per-group model state through one object.
 * Most model keys join a fixed prefix, the text from getModelTypeString and an id.
 * getModelTypeString reads the stored user id, so the scope of group keys changes whenever setUid
 * changes the user. Getters cast the stored Object back to the expected type and return a default
 * when the key is absent. The address and net-id allocators read a counter, advance it with
 * wrap-around and write it back, so each call hands out a new value.
 */
package com.dradafen.radar.manager;

import com.dradafen.radar.App;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.telink.ble.mesh.util.LogUtil;

/**
 * 管理share数据的读取存放
 */
public class SpData {
    /**
     * Volatile so that a thread seeing a non-null instance in getInstance also sees it fully
     * constructed, which the double-checked locking relies on.
     */
    private static volatile SpData instance;

    private SpData() {
    }

    public static SpData getInstance() {
        if (instance == null) {//判断为空才进行初始化操作
            synchronized (SpData.class) {//加锁保证线程安全
                // Checked again under the lock because another thread may have created the
                // instance while this one waited for the monitor.
                if (instance == null) {
                    instance = new SpData();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the scope part of model keys: type 2 yields just "dev", while any other type yields
     * "group" plus the user id, e.g. user 5 gives "group5". The concatenation sits only in the
     * else branch, so device keys carry no user id and group keys do.
     */
    public String getModelTypeString(int modelType) {
        return modelType == 2 ? "dev" : "group" + getUserId();
    }

    /**
     * Gives "_user_home" from the stored ids, e.g. user 5 in home 3 yields "_5_3", so keys built
     * with it are separate per user and per home.
     */
    public String getOnceIdString() {
        return "_" + getUserId() + "_" + getHomeId();
    }

    /**
     * Same form as the no-argument overload but uses the given home instead of the stored current
     * one.
     */
    public String getOnceIdString(int homeId) {
        return "_" + getUserId() + "_" + homeId;
    }

    /**
     * 搜索页面当前选中位置
     */
    public void setSearchCurrent(int selectPostion) {
        SPUtil.putSetting("user_search_current", selectPostion);
    }

    public int getSearchCurrent() {
        // The cast expects an Integer under this key; a value of another type stored there would
        // make it throw ClassCastException.
        return (int) SPUtil.getSetting("user_search_current", 0);
    }

    /**
     * 分组页面当前选中位置
     */
    public void setGroupCurrent(int selectPostion) {
        SPUtil.putSetting("user_group_current", selectPostion);
    }

    public int getGroupCurrent() {
        return (int) SPUtil.getSetting("user_group_current", 0);
    }

    /**
     * 当前版本
     */
    public void setVersionCurrent(String version) {
        SPUtil.putSetting("user_version_current", version);
    }

    public String getVersionCurrent() {
        return (String) SPUtil.getSetting("user_version_current", "");
    }

    public int getGroupNameIndex(int groupMeshId) {
        // Key example: user 5, home 3, group 49153 gives "GroupNameIndex_5_3_49153"; 0 is returned
        // when nothing was stored.
        return (int) SPUtil.getSetting("GroupNameIndex" + getOnceIdString() + "_" + groupMeshId, 0);
    }

    public void setGroupNameIndex(int groupMeshId, int nameIndex) {
        SPUtil.putSetting("GroupNameIndex" + getOnceIdString() + "_" + groupMeshId, nameIndex);
    }

    public int getScanType() {
        return (int) SPUtil.getSetting("ScanType", 0);
    }

    public void setScanType(int type) {
        SPUtil.putSetting("ScanType", type);
    }

    public boolean getConnectToast() {
        return (boolean) SPUtil.getSetting("ConnectToast", false);
    }

    public void setConnectToast(boolean isShow) {
        SPUtil.putSetting("ConnectToast", isShow);
    }

    public void setToken(String token) {
        SPUtil.putSetting("user_token", token);
    }

    public String getToken() {
        return (String) SPUtil.getSetting("user_token", "");
    }

    public void setUid(int userId) {
        SPUtil.putSetting("data_user_uid", userId);
    }

    public void clearUid() {
        // After removal getUserId falls back to 1, so user-scoped keys then resolve as if for user
        // 1.
        SPUtil.removeSetting(App.getApp(), "data_user_uid");
    }

    public int getUserId() {
        // Defaults to 1 when no uid is stored; getModelTypeString, getOnceIdString, the net-id
        // methods and getUserIdString all build on this value.
        return (int) SPUtil.getSetting("data_user_uid", 1);
    }

    public void setHomeId(int homeId) {
        // Written with SPUtil.put and the app context rather than putSetting, and read back by
        // getHomeId through the matching SPUtil.get call.
        SPUtil.put(App.getApp(), "data_user_hid", homeId);
    }

    public int getHomeId() {
        // Defaults to 1 when no home id has been stored.
        return (int) SPUtil.get(App.getApp(), "data_user_hid", 1);
    }

    public void setDefaultRoomId(int roomId) {
        SPUtil.put(App.getApp(), "data_user_rid", roomId);
    }

    public int getDefaultRoomId() {
        return (int) SPUtil.get(App.getApp(), "data_user_rid", 0);
    }

    public int getDefaultRoomId(int homeId) {
        // Prefers the default room the database holds for the given home; only when that lookup
        // returns null does it fall back to the single stored room id, which is not tied to a home
        // and defaults to 0.
        RoomModel roomModel = DB.getInstance().getDefaultRoomId(homeId);
        if (roomModel != null) {
            return roomModel.getRoomId();
        } else {
            return getDefaultRoomId();
        }
    }

    public String getModelSceneList(int deviceID, int modelType) {
        // Example: device 12 with type 2 reads "ModelScenedev_12", while group 12 for user 5 reads
        // "ModelScenegroup5_12"; an empty string comes back when unset.
        return (String) SPUtil.get(App.getApp(), "ModelScene" + getModelTypeString(modelType) + "_" + deviceID, "");
    }

    public void setModelSceneList(int deviceID, int modelType, String modelList) {
        SPUtil.put(App.getApp(), "ModelScene" + getModelTypeString(modelType) + "_" + deviceID, modelList);
    }

    public String getModelKeySceneList(int deviceID, int modelType) {
        return (String) SPUtil.get(App.getApp(), "ModelKeyScene" + getModelTypeString(modelType) + "_" + deviceID, "");
    }

    public void setModelKeySceneList(int deviceID, int modelType, String modelList) {
        SPUtil.put(App.getApp(), "ModelKeyScene" + getModelTypeString(modelType) + "_" + deviceID, modelList);
    }

    public String getGroupDirectionList(int groupID) {
        // Always uses the group form of the key (type 1), so direction lists are stored only per
        // group.
        return (String) SPUtil.get(App.getApp(), "ModelDirect" + getModelTypeString(1) + "_" + groupID, "");
    }

    public void setGroupDirectionList(int deviceID, String modelList) {
        // The parameter is used as a group id and must match the id passed to
        // getGroupDirectionList for the value to be found.
        SPUtil.put(App.getApp(), "ModelDirect" + getModelTypeString(1) + "_" + deviceID, modelList);
    }

    public boolean getModelRadarSwitch(int deviceID, int modelType) {
        // An unset radar switch reads as on.
        return (boolean) SPUtil.get(App.getApp(), "ModelRadarSwitch" + getModelTypeString(modelType) + "_" + deviceID, true);
    }

    public void setModelRadarSwitch(int deviceID, int modelType, boolean isOpen) {
        SPUtil.put(App.getApp(), "ModelRadarSwitch" + getModelTypeString(modelType) + "_" + deviceID, isOpen);
    }

    public boolean getModelRoadSwitch(int deviceID, int modelType) {
        return (boolean) SPUtil.get(App.getApp(), "ModelRoadSwitch" + getModelTypeString(modelType) + "_" + deviceID, true);
    }

    public void setModelRoadSwitch(int deviceID, int modelType, boolean isOpen) {
        SPUtil.put(App.getApp(), "ModelRoadSwitch" + getModelTypeString(modelType) + "_" + deviceID, isOpen);
    }

    public int getModelLight(int deviceID, int modelType) {
        // Brightness defaults to 100 when unset.
        return (int) SPUtil.get(App.getApp(), "ModelLight" + getModelTypeString(modelType) + "_" + deviceID, 100);
    }

    public void setModelLight(int deviceID, int modelType, int light) {
        SPUtil.put(App.getApp(), "ModelLight" + getModelTypeString(modelType) + "_" + deviceID, light);
    }

    public int getModelCw(int deviceID, int modelType) {
        // Defaults to 65 when unset.
        return (int) SPUtil.get(App.getApp(), "ModelCw" + getModelTypeString(modelType) + "_" + deviceID, 65);
    }

    public void setModelCw(int deviceID, int modelType, int cw) {
        SPUtil.put(App.getApp(), "ModelCw" + getModelTypeString(modelType) + "_" + deviceID, cw);
    }

    public boolean getModelSensitivityVisible(int deviceID, int modelType) {
        return (boolean) SPUtil.get(App.getApp(), "SensitivityVisible" + getModelTypeString(modelType) + "_" + deviceID, false);
    }

    public void setModelSensitivityVisible(int deviceID, int modelType, boolean visible) {
        SPUtil.put(App.getApp(), "SensitivityVisible" + getModelTypeString(modelType) + "_" + deviceID, visible);
    }

    public int getModelSensitivity(int deviceID, int modelType) {
        // Defaults to 1 when unset.
        return (int) SPUtil.get(App.getApp(), "ModelSensitivity" + getModelTypeString(modelType) + "_" + deviceID, 1);
    }

    public void setModelSensitivity(int deviceID, int modelType, int modelSensitivity) {
        SPUtil.put(App.getApp(), "ModelSensitivity" + getModelTypeString(modelType) + "_" + deviceID, modelSensitivity);
    }

    public int getModelTime(int deviceID, int modelType) {
        return (int) SPUtil.get(App.getApp(), "ModelLight" + getModelTypeString(modelType) + "_" + deviceID, 100);
    }

    public void setModelTime(int deviceID, int modelType, int light) {
        SPUtil.put(App.getApp(), "ModelLight" + getModelTypeString(modelType) + "_" + deviceID, light);
    }

    public boolean getModelLinkSwitch(int deviceID, int modelType) {
        return (boolean) SPUtil.get(App.getApp(), "ModelLinkSwitch" + getModelTypeString(modelType) + "_" + deviceID, true);
    }

    public void setModelLinkSwitch(int deviceID, int modelType, boolean isOpen) {
        SPUtil.put(App.getApp(), "ModelLinkSwitch" + getModelTypeString(modelType) + "_" + deviceID, isOpen);
    }

    public int getModelSceneIndex(int deviceID, int modelType) {
        // Returns 0 when unset; removeModelSceneIndex deletes the key so later reads return this
        // default again.
        return (int) SPUtil.get(App.getApp(), "ModelSceneIndex" + getModelTypeString(modelType) + "_" + deviceID, 0);
    }

    public void setModelSceneIndex(int deviceID, int modelType, int keyIndex) {
        SPUtil.put(App.getApp(), "ModelSceneIndex" + getModelTypeString(modelType) + "_" + deviceID, keyIndex);
    }

    public void removeModelSceneIndex(int deviceID, int modelType) {
        SPUtil.remove(App.getApp(), "ModelSceneIndex" + getModelTypeString(modelType) + "_" + deviceID);
    }

    public String getMeshParam(int meshID) {
        // Keyed only by mesh id, not by user or home.
        return (String) SPUtil.get(App.getApp(), "MeshParam_" + meshID, "");
    }

    public void setMeshParam(int meshID, String meshParam) {
        SPUtil.put(App.getApp(), "MeshParam_" + meshID, meshParam);
    }

    /**
     * 按分组类型分配下一个组地址，超出该类型范围时回到范围起点
     */
    public int getGroupAddressIndex(int type) {
        // The counters live on the current HomeModel, so each home keeps its own allocation
        // position.
        HomeModel dragAirHomeModel = HomeDataManager.getInstance().getHomeCurrent();
        if (null == dragAirHomeModel) {
            // Without a current home it returns the start of the normal range, and no counter is
            // advanced or saved.
            return 0xC001;
        }
        int address = 0xC001;
        switch (type) {
            case 4:
                // 联动组: 53249 ~ 55296
                address = dragAirHomeModel.getLinkGroupAddress() + 1;
                if (address > 55296) {
                    address = 53249;
                }
                dragAirHomeModel.setLinkGroupAddress(address);
                break;
            case 5:
                // 道路组: 57345 ~ 59392
                address = dragAirHomeModel.getRoadGroupAddress() + 1;
                if (address > 59392) {
                    address = 57345;
                }
                dragAirHomeModel.setRoadGroupAddress(address);
                break;
            case 6:
                // 关联组: 55297 ~ 57343
                address = dragAirHomeModel.getRelationGroupAddress() + 1;
                if (address > 57343) {
                    address = 55297;
                }
                dragAirHomeModel.setRelationGroupAddress(address);
                break;
            default:
                // 普通组: 49153 ~ 51200
                address = dragAirHomeModel.getNormalGroupAddress() + 1;
                // Example: a stored normal counter of 51200 becomes 51201, exceeds the limit and
                // wraps to 0xC001 (49153), which is both stored and returned.
                if (address > 51200) {
                    address = 0xC001;
                }
                dragAirHomeModel.setNormalGroupAddress(address);
                break;
        }
        // Persists the advanced counter; without it the model change is not saved.
        dragAirHomeModel.save();
        return address;
    }

    public int getDeviceClashMeshAddress() {
        HomeModel dragAirHomeModel = HomeDataManager.getInstance().getHomeCurrent();
        if (null == dragAirHomeModel) {
            return 701;
        }
        // Same pattern for device addresses in 701..999: a stored 999 becomes 1000 and wraps to
        // 701, which is stored and returned.
        int address = dragAirHomeModel.getCashAddress() + 1;
        if (address > 999) {
            address = 701;
        }
        dragAirHomeModel.setCashAddress(address);
        dragAirHomeModel.save();

        return address;
    }

    public int getDeviceClashMeshAddressOld() {
        HomeModel dragAirHomeModel = HomeDataManager.getInstance().getHomeCurrent();
        int defaultAddress = 701;
        if (null == dragAirHomeModel) {
            return defaultAddress;
        }
        // Reads the counter without advancing or saving it, so repeated calls return the same
        // value; only values above 999 are mapped back to 701.
        defaultAddress = dragAirHomeModel.getCashAddress();
        if (defaultAddress > 999) {
            defaultAddress = 701;
        }
        return defaultAddress;
    }

    public int getModelGatewayAddress() {
        // Scoped to the current home id, so each home keeps its own gateway address; 0 when unset.
        return ((int) SPUtil.get(App.getApp(), "GatewayAddress_" + getHomeId(), 0));
    }

    public void putModelGatewayAddress(int gatewayAddress) {
        SPUtil.put(App.getApp(), "GatewayAddress_" + getHomeId(), gatewayAddress);
    }


    public int getNetId() {
        // Per-user counter that reads as 1 when nothing is stored.
        int netKeyId = (int) SPUtil.get(App.getApp(), "NetId_" + getUserId(), 1);
        return netKeyId;
    }

    public String getNetIdString() {
        int netKeyId = getNetId();
        // Increments before storing, so the first call for a user with no stored value returns the
        // encoding of 2, and each call uses up one id.
        netKeyId++;
        // The text is the hex of the bytes BitUtil.intToByteArray gives for the int, joined with
        // no separator.
        String keyIdString = BitUtil.bytesToHexString(BitUtil.intToByteArray(netKeyId), "");
        SPUtil.put(App.getApp(), "NetId_" + getUserId(), netKeyId);
        LogUtil.d("AppHelper", "getNetId() called netKeyId = " + netKeyId);
        return keyIdString;
    }

    public String getUserIdString() {
        int netKeyId = getUserId();
        // Same encoding as getNetIdString but for the user id, and no counter is advanced or
        // stored.
        String keyIdString = BitUtil.bytesToHexString(BitUtil.intToByteArray(netKeyId), "");
        return keyIdString;
    }


    public void clearDeviceCache(int deviceId) {
        // Only these two device keys are removed; other per-device values such as light, colour
        // temperature or sensitivity remain stored.
        SPUtil.remove(App.getApp(), "ModelRadarSwitch" + getModelTypeString(2) + "_" + deviceId);
        SPUtil.remove(App.getApp(), "ModelScene" + getModelTypeString(2) + "_" + deviceId);
    }

    public void clearGroupCache(int groupId) {
        // Removes six group keys built with type 1 for the current user; keys such as ModelLight
        // or ModelSensitivity for the group are left in place.
        SPUtil.remove(App.getApp(), "ModelLinkSwitch" + getModelTypeString(1) + "_" + groupId);
        SPUtil.remove(App.getApp(), "ModelRoadSwitch" + getModelTypeString(1) + "_" + groupId);
        SPUtil.remove(App.getApp(), "ModelRadarSwitch" + getModelTypeString(1) + "_" + groupId);
        SPUtil.remove(App.getApp(), "ModelDirect" + getModelTypeString(1) + "_" + groupId);
        SPUtil.remove(App.getApp(), "ModelScene" + getModelTypeString(1) + "_" + groupId);
        SPUtil.remove(App.getApp(), "ModelSceneIndex" + getModelTypeString(1) + "_" + groupId);
    }
}
