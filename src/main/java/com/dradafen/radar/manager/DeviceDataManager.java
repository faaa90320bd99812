/*
 * Keeps an in-memory list of the current home's devices, mirrored in the local database and
 * indexed by device id. A singleton loads the list from the database on a background thread. On
 * each server sync it merges incoming devices, deletes surplus ones, removes duplicates, sorts by
 * creation time and rebuilds the id-to-position map. Lookups go through that map, so every change
 * that shifts list positions must be followed by initIndexMap. Status helpers change only memory;
 * the update, add and delete paths also write the database. Devices of other homes are handled
 * only in the database.
 */
package com.dradafen.radar.manager;

import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.WirelessType;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.iot.mesh.MeshHeartbeat;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App 设备数据存储，更新，同步
 */
@SuppressWarnings("all")
public class DeviceDataManager {
    private static final String TAG = "DeviceDataManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static DeviceDataManager instance;
    private List<DeviceModel> deviceList;
    /**
     * Maps deviceId to its position in deviceList. It stays null until initIndexMap first runs,
     * and while it is null deviceIsExist returns false. It goes stale whenever the list is
     * reordered or shortened without a rebuild.
     */
    private Map<Integer, Integer> indexMap = null;
    /**
     * Only reset to false here, in clear.
     */
    private AtomicBoolean isFetchingEZDevices = new AtomicBoolean(false);


    public static DeviceDataManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }


    /**
     * Loads the user's devices for the current home from the database, then dedupes, sorts and
     * indexes them. That order matters: deleteDuplicateData removes by identity and does not touch
     * indexMap, so the map is built last. Passing true clears every device's localStatus, so local
     * reachability is never taken from stored data.
     */
    public synchronized void initDBDevice() {
        Log.d(TAG, "initDBDevice() called");
        int uid = SpData.getInstance().getUserId();
        int homeId = SpData.getInstance().getHomeId();
        deviceList = DB.getInstance().getDeviceList(uid, homeId);
        deleteDuplicateData();
        sortList();
        initIndexMap(true);
        Log.d(TAG, "initDBDevice() end called");
    }

    /**
     * The list starts empty and the database load runs on a new thread. Lookups made right after
     * the first getInstance can therefore find nothing until initDBDevice finishes.
     */
    private DeviceDataManager() {
        deviceList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDBDevice();
            }
        }).start();
    }

    /**
     * 返回内存中的DeviceList
     *
     * @return
     */
    public synchronized List<DeviceModel> getDeviceList() {
        // Returns the live list, not a copy. Callers that add to it or remove from it directly
        // leave indexMap out of step.
        return deviceList;
    }

    /**
     * 从数据库中查询出所有的Device
     * @return
     */
    public List<DeviceModel> getDBDeviceList() {
        return DB.getInstance().getDeviceList();
    }

    /**
     * 返回某个房间(RoomId)的设备
     *
     * @param homeId
     * @param roomId
     * @return
     */
    public List<DeviceModel> getDeviceListForRoom(int homeId, int roomId) {
        // For the current home it filters the in-memory models, so edits to the result change the
        // cached devices. For any other home it returns fresh database rows.
        if (homeId == SpData.getInstance().getHomeId()) {
            List<DeviceModel> deviceList = new ArrayList<>();
            for (DeviceModel b : this.deviceList) {
                if (b.getRoomId() == roomId)
                    deviceList.add(b);
            }
            return deviceList;
        } else {
            return DB.getInstance().getDeviceListByRoomId(SpData.getInstance().getUserId(), homeId, roomId);
        }


    }

    /**
     * 返回某个家庭(HomeId)的设备
     *
     * @return
     */
    public List<DeviceModel> getDeviceListForHome(int homeId) {
        // Same split as getDeviceListForRoom. It also yields an empty list if deviceList has been
        // nulled by clear or reset.
        if (homeId == SpData.getInstance().getHomeId()) {
            if (deviceList != null) {
                List<DeviceModel> devices = new ArrayList<>();
                for (DeviceModel d : deviceList) {
                    if (d.getHomeId() == homeId)
                        devices.add(d);
                }
                return devices;
            } else {
                return new ArrayList<>();
            }
        } else {
            return DB.getInstance().getDeviceList(SpData.getInstance().getUserId(), homeId);
        }
    }

    public List<DeviceModel> getDeviceListForUid(int uid) {
        if (deviceList != null) {
            List<DeviceModel> devices = new ArrayList<>();
            for (DeviceModel d : getDeviceList()) {
                if (d.getUserId() == uid)
                    devices.add(d);
            }
            return devices;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Before deleting a gateway, sets it and its sub-devices to state 9 in both status fields. Any
     * exception there is swallowed, so deleteDevice still runs for every id.
     */
    public void deleteDeviceList(List<Integer> needDeleteDeviceList) {
        for (int did : needDeleteDeviceList) {
            try {
                boolean gateway = checkIsGateway(did);
                if (gateway) {
                    //修改内存
                    DeviceDataManager.getInstance().updateDeviceAndGatewayOnline(did, 9);
                    // 修改内存
                    DeviceDataManager.getInstance().updateDeviceAndGatewayLocalOnline(did, 9);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteDevice(did);
        }

    }

    /**
     * 内存和数据库中都删除设备
     *
     * @param deviceId
     */
    public void deleteDevice(int deviceId) {
        // 清除缓存
        SpData.getInstance().clearDeviceCache(deviceId);

        // 清除内存
        int deletePosition = getDeviceRemovePosition(deviceId);
        if (deletePosition != -1) {
            DeviceModel remove = getDeviceList().remove(deletePosition);
            boolean enableHeart = App.getApp().isHeartBeatEnabled();
            if (enableHeart)
            MeshHeartbeat.getInstance().deleteMeshHeartbeat(remove.getLocalDid());
            // The removal shifts later entries down by one; for example, removing position 1 of 4
            // moves the items at 2 and 3 to 1 and 2, so the map is rebuilt.
            initIndexMap(false);
        }


        // 清除DB
        DB.getInstance().removeDevice(deviceId);
    }

    /**
     * @param oldDid 是在绑定设备的时候，shareId为自定义的临时设备id 现在被重复删除
     */
    public int deleteShareId(int oldDid) {
        // Looks up rows in the current home whose share id equals oldDid and deletes only the
        // first match, by its deviceId. Returns that deviceId, or 0 when nothing matched.
        Log.d(TAG, "deleteShareId() called with: oldDid = [" + oldDid + "]");
        int uid = SpData.getInstance().getUserId();
        int homeId = SpData.getInstance().getHomeId();
        List<DeviceModel> d = DB.getInstance().getDeviceShareId(uid, homeId, oldDid);
        if (d.isEmpty()) {
            Log.d(TAG, "deleteShareId() called with: " + "没有查找到 ShareId=" + oldDid);
            return 0;
        }
        DeviceModel deviceModel = d.get(0);
        deleteDevice(deviceModel.getDeviceId());
        return deviceModel.getDeviceId();

    }


    /**
     * Server sync. Each incoming device is added or updated first. Then any in-memory device that
     * the list does not contain (by equals) and that is not a local device is deleted.
     */
    public void updateDeviceList(List<DeviceModel> list) {
        LogUtil.i(TAG, "服务器的list的size" + " list.size=[" + list.size() + "] 当前内存的的list size=[" + this.getDeviceList().size() + "]");

        for (DeviceModel d : list) {
            addDevice(d);
        }

        //多余的删除
        List<Integer> needDeleteDeviceList = new ArrayList<>();
        for (DeviceModel d : this.getDeviceList()) {
            if (!list.contains(d) && !d.isLocalDevice()) {
                needDeleteDeviceList.add(d.getDeviceId());
            }
        }

        for (int did : needDeleteDeviceList) {
            deleteDevice(did);
        }


        // Dedupe, sort, reindex: the same final order as initDBDevice. After sorting, positions
        // differ from those written by addDevice, so the rebuild is required.
        deleteDuplicateData();
        sortList();
        initIndexMap(false);
    }


    private void sortList() {
        try {
            // Orders by ascending createTime; a pair with a null element compares equal.
            // Exceptions are swallowed and leave the list as it was.
            Collections.sort(this.getDeviceList(), new Comparator<DeviceModel>() {
                @Override
                public int compare(DeviceModel o1, DeviceModel o2) {
                    if (o1 != null && o2 != null) {
                        return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                    }
                    return 0;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排除掉数据库中重复的数据
     */
    private void deleteDuplicateData() {
        try {
            // Which duplicates the HashSet keeps depends on DeviceModel.equals and hashCode. Any
            // list entry whose database row id (getId) matches no kept element is then treated as
            // a surplus copy and deleted. The nested scan is quadratic in the list size.
            Set<DeviceModel> set = new HashSet<>(this.getDeviceList());
            List<DeviceModel> list = new ArrayList<>();
            for (DeviceModel d : this.getDeviceList()) {
                boolean isExist = false;
                for (DeviceModel m : set) {
                    if (m.getId() == d.getId()) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    list.add(d);
                }
            }

            for (DeviceModel deleteDevice : list) {
                deleteDeviceById(deleteDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the exact object by reference, scanning from the end, then the database row by its
     * row id. It leaves indexMap alone, so callers must rebuild it afterwards.
     */
    private void deleteDeviceById(DeviceModel deleteDevice) {
        LogUtil.e(TAG, "deleteDeviceById() called with: model = [" + deleteDevice.getDeviceId() + "]");
        //内存 DeviceModel.equals compares deviceId only, so the given object itself is removed.
        for (int i = this.getDeviceList().size() - 1; i >= 0; i--) {
            if (this.getDeviceList().get(i) == deleteDevice) {
                this.getDeviceList().remove(i);
                break;
            }
        }
        //数据库
        DB.getInstance().removeDeviceById(deleteDevice.getId());
    }


    /**
     * @param deviceModel
     */
    public synchronized void addDevice(DeviceModel deviceModel) {
        // An id already indexed goes down the update path, which keeps the existing row id and the
        // memory-only fields.
        if (deviceIsExist(deviceModel.getDeviceId())) {
            updateDevice(deviceModel);
        } else {
            //数据库没有这个设备，则添加一个
            //这里给设备保存userId
            deviceModel.setUserId(SpData.getInstance().getUserId());
            DB.getInstance().saveOrUpdateDevice(deviceModel);
            // New devices are always saved to the database, but only those of the current home
            // enter memory.
            if (deviceModel.getHomeId() == AppHelper.getCurrentHomeId()) {
                if (indexMap == null) {
                    initIndexMap(false);
                }
                // Appending means the new position equals the size before the add; with 3 devices
                // in memory the new one maps to 3. This is why the put comes before the add.
                indexMap.put(deviceModel.getDeviceId(), this.getDeviceList().size());
                this.getDeviceList().add(deviceModel);
            }
        }
    }


    /**
     * 添加设备，并在线
     * @param deviceModel
     */
    public synchronized void addDeviceAndOnline(DeviceModel deviceModel) {
        LogUtil.d(TAG, "addDeviceAndOnline() called with: deviceModel = [" + deviceModel + "]");
        // Marks it as status 1 before adding. On the update path that status is kept, since
        // updateDevice takes deviceStatus from the incoming model.
        deviceModel.setDeviceStatus(1);
        addDevice(deviceModel);
    }

    /**
     * 更新WiFi
     *
     * @param deviceId
     * @param wifiName
     */
    public void updateWifi(int deviceId, String wifiName) {
        DeviceModel deviceForId = getDeviceForId(deviceId);
        if (deviceForId != null) {
            deviceForId.setDeviceWifiSSID(wifiName);
        }
    }

    /**
     * 更新服务器设备
     *
     * @param deviceModel
     */
    public void updateDevice(DeviceModel deviceModel) {
        // If the id is not indexed, the index is -1 and get throws. The exception is caught and
        // printed, so nothing is changed in memory or in the database.
        if (deviceModel != null) {
            try {
                int index = getDeviceIndex(deviceModel.getDeviceId());
                DeviceModel deviceModelOld = this.getDeviceList().get(index);
                int id = deviceModelOld.getId();

                //mesh 设备保留内存中的属性
                if (deviceModel.isMeshDevice()) {
                    deviceModel.setDeviceAttrs(deviceModelOld.getDeviceAttrs());
                }
                deviceModel.setLocalStatus(deviceModelOld.getLocalStatus());
                deviceModel.setEdgeStatus(deviceModelOld.getEdgeStatus());
                deviceModel.setEdgeId(deviceModelOld.getEdgeId());
                deviceModel.setId(id);
                this.getDeviceList().set(index, deviceModel);
                DB.getInstance().updateDevice(id, deviceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新服务器设备
     *
     * @param deviceModel
     */
    public void updateDeviceReplace(int oldId, DeviceModel deviceModel) {
        // Saves to the database first, then logs the row id read back from the model. Memory is
        // then updated in place, or the model is appended and the map rebuilt. Finally the device
        // is handed to MeshManager. Any failure is swallowed.
        Log.d(TAG, "updateDeviceReplace() called with: oldDeviceId = [" + oldId + "], deviceModel = [" + deviceModel + "]");
        if (deviceModel != null) {
            try {
                DB.getInstance().saveOrUpdateDevice(deviceModel);
                int id = deviceModel.getId();
                Log.d(TAG, "updateDeviceReplace() called with: oldDeviceId = [" + oldId + "], id=" + id);
                if (deviceIsExist(deviceModel.getDeviceId())) {
                    updateDevice(deviceModel);
                } else {
                    this.getDeviceList().add(deviceModel);
                    initIndexMap(false);
                }
                MeshManager.getInstance().addDevice(deviceModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void updateCommonDevice(DeviceModel deviceModel) {
        DB.getInstance().updateDevice(deviceModel);
    }

    /**
     * Memory only: sets daily to 1 when flagged, otherwise 0.
     */
    public void updateCommonDevice(int did, boolean isCostomDevice) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            deviceForId.setDaily(isCostomDevice ? 1 : 0);
        }
    }

    /**
     * Each in-memory device gets daily 1 if its id appears in idArray and 0 otherwise, so devices
     * left out are unmarked.
     */
    public void updateCommonDeviceList(int[] idArray) {
        for (DeviceModel deviceModel : this.getDeviceList()) {
            boolean flag = false;
            for (int id : idArray) {
                if (deviceModel.getDeviceId() == id) {
                    flag = true;
                    break;
                }
            }
            updateCommonDevice(deviceModel.getDeviceId(), flag);
        }
    }

    /**
     * Returns clones of the devices that are not local, not illegal and have daily 1. Changes to
     * the result do not reach the cache.
     */
    public List<DeviceModel> getCommonDeviceList() {

        List<DeviceModel> deviceList = getDeviceList();

        List<DeviceModel> libraryList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            if (!deviceList.get(i).isLocalDevice()) {
                if (!deviceList.get(i).isIllegalDevice()) {
                    if (deviceList.get(i).getDaily()==1) {
                        DeviceModel d = deviceList.get(i).clone();
                        libraryList.add(d);
                    }
                }
            }
        }
        return libraryList;
    }

    public void updateDeviceAttrs(int deviceId, LinkedHashMap<String, String> attrs) {
        DeviceModel deviceModel = getDeviceForId(deviceId);
        if (deviceModel != null) {
            deviceModel.setDeviceAttrs(attrs);
        }
    }

    /**
     * 只更新内存数据
     *
     * @param did
     * @param state
     */
    public void updateDeviceAndGatewayOnline(int did, int state) {
        // Memory only. For a gateway, every device whose mainDeviceId is did gets the same status.
        LogUtil.d(TAG, "updateDeviceAndGatewayOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceStatus(state);
            boolean gateway = checkIsGateway(did);
            if (gateway) {
                List<DeviceModel> deviceList = getDeviceList();
                for (DeviceModel d : deviceList) {
                    if (d.getMainDeviceId() == did) {
                        d.setDeviceStatus(state);
                    }
                }
            }
        }
    }

    /**
     * 只更新内存数据
     *
     * @param did
     * @param state
     */
    public void updateDeviceOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            //直接赋值
            deviceModel.setDeviceStatus(state);

            boolean gatewayBleDevice = deviceModel.isGatewayBleDevice();

            // Only for gateway-connected BLE devices: state 9 clears localStatus, and state 1
            // copies localStatus from the main device when that device is cached.
            if (gatewayBleDevice && state == 9) {
                deviceModel.setLocalStatus(false);
            } else if (gatewayBleDevice && state == 1) {
                DeviceModel mainDevice = getInstance().getDeviceForId(deviceModel.getMainDeviceId());
                if (mainDevice != null) {
                    deviceModel.setLocalStatus(mainDevice.getLocalStatus());
                }
            }
        }
    }

    /**
     * 修改内存状态
     *
     * @param state
     */
    public void updateDeviceAndGatewayLocalOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            // localStatus becomes true only for state 1, so 9 or any other value gives false. It
            // is propagated to the gateway's sub-devices the same way as the online status.
            deviceModel.setLocalStatus((state == 1));
            boolean gateway = checkIsGateway(did);
            if (gateway) {
                List<DeviceModel> deviceList = getDeviceList();
                for (DeviceModel d : deviceList) {
                    if (d.getMainDeviceId() == did) {
                        d.setLocalStatus((state == 1));
                    }
                }
            }
        }
    }

    public void updateDeviceLocalOnline(int did, int state) {
        LogUtil.d(TAG, "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setLocalStatus((state == 1));
        }
    }

    /**
     * @return 返回 mesh 设备的 id 列表
     */
    public List<Integer> updateBleDeviceLocal(boolean state) {
        // Sets localStatus on every mesh device and returns their deviceIds.
        List<Integer> deviceIdList;
        LogUtil.d(TAG, "updateBleDeviceLocalOffline called");
        deviceIdList = new ArrayList<>();
        List<DeviceModel> deviceList = getDeviceList();
        for (DeviceModel d : deviceList) {
            if (d.isMeshDevice()) {
                d.setLocalStatus(state);
                deviceIdList.add(d.getDeviceId());
            }
        }
        return deviceIdList;
    }

    /**
     * Clears localStatus on every non-mesh device and returns their ids. It returns null only if
     * an exception was thrown.
     */
    public List<Integer> updateLocalOffline() {
        // 修改内存状态
        try {
            List<Integer> deviceIdList = new ArrayList<>();
            List<DeviceModel> deviceList = getDeviceList();
            for (DeviceModel d : deviceList) {
                if (!d.isMeshDevice()) {
                    d.setLocalStatus(false);
                    deviceIdList.add(d.getDeviceId());
                }
            }
            return deviceIdList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void updateDeviceProperty(int deviceId, Map<String, String> property) {
        DeviceModel deviceModel = getDeviceForId(deviceId);
        if (deviceModel != null) {
            deviceModel.setDeviceProperty(property);
        }
    }

    /**
     * Through updateDevice, the cached model, after being changed in place, is written back to the
     * database by its row id.
     */
    public void updateDeviceVersion(int did, String version) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            updateDevice(deviceModel);
        }
    }

    /**
     * The MAC is matched with its colons removed, as in getDeviceForMac.
     */
    public void updateDeviceVersion(String mac, String version) {
        DeviceModel deviceModel = getDeviceForMac(mac);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            updateDevice(deviceModel);
        }
    }

    public void updateDeviceMcuVersion(String mac, String bleMcuVersion) {
        DeviceModel deviceModel = getDeviceForMac(mac);
        if (deviceModel != null) {
            deviceModel.setBleMcuVersion(bleMcuVersion);
            updateDevice(deviceModel);
        }
    }

    /**
     * 通过 mesh 地址更新设备版本
     *
     * @param localId
     * @param version
     */
    public void updateDeviceVersionFromMesh(int localId, String version) {
        DeviceModel deviceModel = getDeviceForLocalId(localId);
        if (deviceModel != null) {
            deviceModel.setDeviceVersion(version);
            updateDevice(deviceModel);
        }
    }

    public void updateDeviceInfo(int did, String iconId, String name) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIcon(iconId);
            deviceModel.setDeviceName(name);
        }
    }

    public void updateDeviceIp(int did, String ip) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setDeviceIp(ip);
        }
    }

    public void updateDeviceSort(int did, int newSort) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setSortNum(newSort);
            updateDevice(deviceModel);
        }
    }

    /**
     * For the current home these are the cached models, so the room change shows at once and is
     * persisted through updateDevice.
     */
    public void updateRoomDeviceToNewRoom(int homeId, int oldRoom, int newRoom) {
        List<DeviceModel> deviceListForRoom = getDeviceListForRoom(homeId, oldRoom);
        if (deviceListForRoom != null) {
            for (DeviceModel deviceModel : deviceListForRoom) {
                deviceModel.setRoomId(newRoom);
                updateDevice(deviceModel);
            }
        }
    }

    /**
     * The map's keys are target room ids and its values the device ids to move there.
     */
    public void updateDevicesToRoom(Map<Integer, List<Integer>> OldRoomDeviceList) {
        for (Integer roomId : OldRoomDeviceList.keySet()) {
            for (Integer did : OldRoomDeviceList.get(roomId)) {
                updateDeviceToRoom(did, roomId);
            }
        }
    }

    /**
     * Persists with save() on the cached model; devices not in memory are ignored.
     */
    public void updateDeviceToRoom(int did, int roomId) {
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setRoomId(roomId);
            deviceModel.save();
        }
    }

    /**
     * Unlike the two-argument form, it falls back to the database row for devices of other homes
     * and persists by row id.
     */
    public void updateDeviceToRoom(int homeId, int did, int roomId) {
        DeviceModel deviceModel = getDeviceForId(homeId, did);
        if (deviceModel != null) {
            deviceModel.setRoomId(roomId);
            deviceModel.update(deviceModel.getId());
        }
    }

    /**
     * A quick map check, then a positional read. It returns null when the id is not indexed,
     * including before the first load.
     */
    public DeviceModel getDeviceForId(int deviceId) {
        if (deviceIsExist(deviceId)) {
            return this.getDeviceList().get(getDeviceIndex(deviceId));
        }

        return null;
    }

    public DeviceModel getDeviceForId(int homeId, int deviceId) {
        if (deviceIsExist(deviceId)) {
            return this.getDeviceList().get(getDeviceIndex(deviceId));
        }

        //必须从数据库获取这个设备
        return DB.getInstance().getDeviceFirst(SpData.getInstance().getUserId(), homeId, deviceId);
    }

    /**
     * Colons are stripped from the argument only, so "AA:BB:CC:DD:EE:FF" matches a stored
     * "AABBCCDDEEFF".
     */
    public DeviceModel getDeviceForMac(String mac) {
        for (DeviceModel deviceModel : getDeviceList()) {
            if (deviceModel.getDeviceMac().equals(mac.replace(":", ""))) {
                return deviceModel;
            }
        }
        return null;
    }

    public DeviceModel getDeviceForLocalId(int did) {
        for (DeviceModel d : getDeviceList()) {
            if (d.getLocalDid() == did && d.isMeshDevice()) {
                return d;
            }
        }
        return null;
    }

    /**
     * Maps a mesh address back to a deviceId, or -1 if no mesh device uses it.
     */
    public int getDeviceIdForMeshId(int did) {
        for (DeviceModel d : getDeviceList()) {
            if (d.getLocalDid() == did && d.isMeshDevice()) {
                return d.getDeviceId();
            }
        }
        return -1;
    }


    public boolean deviceIsExist(int deviceId) {
        boolean isContain = false;
        if (indexMap != null) {
            isContain = indexMap.containsKey(deviceId);
        }
        return isContain;
    }

    /**
     * -1 when absent. indexMap is read again after the check, so a concurrent rebuild in between
     * could make get return null; that is why the catch is there.
     */
    private int getDeviceIndex(int deviceId) {
        int index = -1;
        try {
            if (deviceIsExist(deviceId)) {
                index = indexMap.get(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    private int getDeviceRemovePosition(int deviceId) {
        try {
            if (indexMap != null && indexMap.containsKey(deviceId)) {
                return indexMap.get(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rebuilds the map from scratch, so a device id that appears twice in the list maps to its
     * last position.
     */
    private void initIndexMap(boolean isInit) {
        indexMap = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceModel deviceModel = deviceList.get(i);
            if (isInit) {
                deviceModel.setLocalStatus(false);
            }
            indexMap.put(deviceModel.getDeviceId(), i);
        }
    }

    /**
     * Empties and drops the list and the singleton, so the next getInstance builds a new instance
     * that reloads from the database. A reference kept to the old instance now has a null
     * deviceList.
     */
    public void clear() {
        if (deviceList != null) {
            deviceList.clear();
            if (indexMap != null) indexMap.clear();
            deviceList = null;
            instance = null;
        }

        try {
            isFetchingEZDevices.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears memory and every device row in the database; deviceList must not be null.
     */
    public void clearDB() {
        deviceList.clear();
        if (indexMap != null) indexMap.clear();
        DB.getInstance().removeDevice();
    }


    /**
     * Returns the parent gateway's id when mainDeviceId is non-zero, otherwise did itself,
     * including for devices that are not cached.
     */
    public int getGatewayDeviceId(int did) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            int mainDeviceId = deviceForId.getMainDeviceId();
            if (mainDeviceId != 0) {
                return mainDeviceId;
            }
        }
        return did;
    }

    /**
     * mesh 设备获取内部address
     *
     * @param did
     * @return
     */
    public int getDeviceMeshId(int did) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            int mainDeviceId = deviceForId.getLocalDid();
            if (mainDeviceId != 0) {
                return mainDeviceId;
            }
        }
        return did;
    }

    public boolean checkIsGateway(int did) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            WirelessType wirelessType = deviceForId.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same three wireless types as checkIsGateway, so the two always return the same
     * result.
     */
    public boolean checkIsEdge(int did) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            WirelessType wirelessType = deviceForId.getWirelessType();
            if (wirelessType == WirelessType.BLE_GETAWAY || wirelessType == WirelessType.ZIGBEE_GATEWAY || wirelessType == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回本地设备
     */
    public List<DeviceModel> getLocalDevice() {
        List<DeviceModel> deviceList = new ArrayList<>();
        for (DeviceModel d : getDeviceList()) {
            if (d.isLocalDevice()) {
                deviceList.add(d);
            }
        }
        return deviceList;
    }

    /**
     * Turns a local device into a registered one by clearing both the local and illegal flags, and
     * persists it.
     */
    public void setLocalDeviceRegister(int did) {
        DeviceModel deviceForId = getDeviceForId(did);
        if (deviceForId != null) {
            deviceForId.setLocalDevice(false);
            deviceForId.setIllegalDevice(false);
            // 保存
            DB.getInstance().updateDevice(deviceForId);
        }
    }

    /**
     * Drops references without clearing the list, unlike clear.
     */
    public synchronized void reset() {
        this.instance = null;
        deviceList = null;
        indexMap = null;
    }

    /**
     * 同步非当前家庭的设备：更新列表中的设备，删除数据库中多余的设备
     *
     * @param list
     * @param homeId
     */
    public void updateDeviceListNotCurrentHome(List<DeviceModel> list, int homeId) {
        // Database-only sync for another home. Rows of that home that the list does not contain
        // and that are not local are deleted. deleteDevice also clears the cache entry and any
        // in-memory entry with the same deviceId.
        for (DeviceModel d : list) {
            addDeviceNotCurrentHome(d, homeId);
        }

        //多余的删除
        List<Integer> needDeleteDeviceList = new ArrayList<>();
        for (DeviceModel d : DB.getInstance().getDeviceList(SpData.getInstance().getUserId(), homeId)) {
            if (!list.contains(d) && !d.isLocalDevice()) {
                needDeleteDeviceList.add(d.getDeviceId());
            }
        }
        for (int did : needDeleteDeviceList) {
            deleteDevice(did);
        }
    }

    public synchronized void addDeviceNotCurrentHome(DeviceModel d, int homeId) {
        // An existing first row is overwritten with d and any further rows for the same deviceId
        // are removed, leaving at most one row.
        List<DeviceModel> list = DB.getInstance().getDeviceList(SpData.getInstance().getUserId(), homeId, d.getDeviceId());
        if (list == null || list.isEmpty()) {
            d.save();
        } else {
            DB.getInstance().updateDevice(list.get(0).getId(), d);
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    DB.getInstance().removeDeviceById(list.get(i).getId());
                }
            }
        }
    }

    public void updateDeviceEdgeId(int did, int edgeId) {
        DeviceModel deviceForId = getInstance().getDeviceForId(did);
        if (deviceForId != null) {
            deviceForId.setEdgeIdAndStatus(edgeId);
        }

    }

    public void updateDeviceEdgeStatus(int did, int state) {
        LogUtil.d(TAG, "updateDeviceEdgeStatus() called with: did = [" + did + "], state = [" + state + "]");
        DeviceModel deviceModel = getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setEdgeStatus(state);

            // Only state 9 spreads. For a gateway, it reaches each device whose edgeId or
            // mainDeviceId equals did.
            if (state == 9) {
                //本身就是边缘节点，或者是网关，需要修改所有子设备的状态
                boolean edge = checkIsEdge(did);
                if (edge) {
                    if (checkIsGateway(did)) {
                        List<DeviceModel> deviceList = getDeviceList();
                        for (DeviceModel d : deviceList) {
                            if (d.getEdgeId() == did || d.getMainDeviceId() == did) {
                                d.setEdgeStatus(state);
                            }
                        }
                    }
                }
            }
        }
    }

    public void updateDeviceMode(int did, int mode) {
        DeviceModel deviceModel = getInstance().getDeviceForId(did);
        if (deviceModel != null) {
            deviceModel.setMode(mode);
        }
    }

    /**
     * Builds a model from a scanned BLE device using the current user, home and default room.
     * createTime is now, so it sorts last. The model is then added and its cached status cleared.
     */
    public DeviceModel createDevice(BleDevice bleDevice, boolean isLocal) {
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.setUserId(SpData.getInstance().getUserId());
        deviceModel.setHomeId(SpData.getInstance().getHomeId());
        deviceModel.setRoomId(SpData.getInstance().getDefaultRoomId());
        deviceModel.setDeviceId(bleDevice.getDid());
        deviceModel.setLocalDid(bleDevice.getMeshAddress());
        deviceModel.setCreateTime(System.currentTimeMillis());
        deviceModel.setProductId(bleDevice.getPid());
        deviceModel.setLocalStatus(isLocal);
        deviceModel.setDeviceMac(bleDevice.getMac().replace(":", ""));
        String deviceName = "";
        try {
            // Name is the product name plus the last characters of the colon-free MAC from index
            // 8; a 12-character MAC "AABBCCDDEEFF" gives "EEFF". If that fails, the product id is
            // used.
            deviceName = App.getApp().getString(ManifestManager.getInstance().getDeviceProductName(bleDevice.getPid())) + " " + deviceModel.getDeviceMac().substring(8);
        } catch (Exception e) {
            deviceName = bleDevice.getPid();
            e.printStackTrace();
        }
        deviceModel.setDeviceName(deviceName);
        addDevice(deviceModel);
        //清除缓存状态
        try {
            DeviceState.clearCacheStatus(deviceModel.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceModel;
    }

    public void deleteForHome(int homeId) {
        DB.getInstance().deleteDeviceForHome(homeId);
    }


    /**
     * Cycles the stored address through 1 to 10 and saves it: a stored 10 becomes 11, which wraps
     * to 1, and a stored 3 becomes 4.
     */
    public int getGatewayAddress() {
        int address = SpData.getInstance().getModelGatewayAddress();
        if (++address > 10) {
            address = 1;
        }
        SpData.getInstance().putModelGatewayAddress(address);
        return address;
    }

    public boolean isHaveGateway() {
        for (DeviceModel deviceModel : getInstance().getDeviceList()) {
            if (deviceModel.isGateway()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从数据库获取当前家庭的设备
     *
     * @return
     */
    public List<DeviceModel> getDBDeviceListCurrentHome() {
        return DB.getInstance().getDeviceList(SpData.getInstance().getUserId(), SpData.getInstance().getHomeId());
    }

    /**
     * 过滤掉复制的设备后更新设备列表
     *
     * @param deviceModels
     */
    public void appendDeviceList(List<DeviceModel> deviceModels) {
        // Devices whose product id contains either literal are filtered out before the sync. Any
        // matching device already in memory is then removed by updateDeviceList unless it is
        // local.
        List<DeviceModel> device = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModels) {
            if (!deviceModel.getProductId().contains("02140001") && !deviceModel.getProductId().contains("02140002")) {
                device.add(deviceModel);
            }
        }
        updateDeviceList(device);
    }

    public DeviceModel getCopyDevice() {
        // Searches every database device of the user across all homes and returns the first whose
        // non-null product id contains the literal, or null.
        List<DeviceModel> deviceList = DB.getInstance().getDeviceList(SpData.getInstance().getUserId());
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getProductId() != null) {
                if (deviceList.get(i).getProductId().contains("02140002")) {
                    return deviceList.get(i);
                }
            }
        }
        return null;
    }
}
