/*
 * Wraps LitePal to store and query the app's device, room, home, group and user records in a local
 * SQLite database. Callers obtain the shared instance through getInstance and then use its
 * methods, each of which makes a single LitePal call, except saveOrUpdateDevice,
 * getRoomMaxCurrentHome and saveUser, which also read session values or existing rows. Integer
 * keys are turned into strings with + "" because LitePal where clauses take string arguments.
 * Devices are filtered by a homeId column, while rooms, homes and groups use a column named hid.
 */
package com.dradafen.radar.manager;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.iot.model.UserModel;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Collection;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 本地数据库
 */

public class DB {
    /**
     * Holds the database handle from LitePal, obtained once when the singleton is built.
     */
    private SQLiteDatabase db;


    private static DB instance;

    private DB() {
        db = LitePal.getDatabase();
    }

    /**
     * The method is synchronized, so concurrent first calls cannot each build a separate instance.
     */
    public synchronized static DB getInstance() {
        if (instance == null) {
            instance = new DB();
        }
       
        return instance;
    }

    private static final String TAG = "DB";

    public <T extends LitePalSupport> void saveAll(Collection<T> c) {
        LitePal.saveAll(c);
    }


    /**
     * The false argument asks LitePal for a non-eager query, so associated models are not loaded
     * with each device.
     */
    public List<DeviceModel> getDeviceList(int uid) {
        return LitePal.where("userId = ? ", uid + "").find(DeviceModel.class, false);
    }

    public List<DeviceModel> getDeviceList(int uid, int hid) {
        return LitePal.where("userId = ? and homeId = ?", uid + "", hid + "").find(DeviceModel.class, false);
    }

    public List<DeviceModel> getDeviceListByRoomId(int uid, int hid, int rid) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ? ", uid + "", hid + "", rid + "").find(DeviceModel.class);
    }

    public List<DeviceModel> getDeviceList(int uid, int hid, int did) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", uid + "", hid + "", did + "").find(DeviceModel.class);
    }
    public List<DeviceModel> getDeviceShareId(int uid, int hid, int shareId) {
        return LitePal.where("userId = ? and homeId = ? and shareInfoId= ?", uid + "", hid + "", shareId + "").find(DeviceModel.class);
    }

    public List<DeviceModel> getDeviceList() {
        return LitePal.findAll(DeviceModel.class);
    }

    /**
     * Same filter as the three-key getDeviceList, but it returns only the first match, or null
     * when nothing matches.
     */
    public DeviceModel getDeviceFirst(int uid, int hid, int did) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", uid + "", hid + "", did + "").findFirst(DeviceModel.class);
    }

    /**
     * Removes the devices of a home for every user, because only homeId is matched.
     */
    public void deleteDeviceForHome(int hid) {
        LitePal.deleteAll(DeviceModel.class, "homeId = ? ", hid + "");
    }

    /**
     * The match uses the signed-in user id from SpData, not the model's own userId. A null model
     * or a user id of 0 is logged and nothing is written. Otherwise saveOrUpdate updates the rows
     * matching deviceId and user, or inserts a new row when none match.
     */
    public void saveOrUpdateDevice(DeviceModel deviceModel) {
        if (deviceModel == null) {
            Log.w(TAG, "saveOrUpdateDevice:deviceModel=null");
            return;
        }
        LogUtil.d(TAG, "saveOrUpdateDevice() called with: deviceModel = [" + deviceModel.getDeviceId() + "]");
        int uid = SpData.getInstance().getUserId();
        if (uid == 0) {
            Log.w(TAG, "saveOrUpdateDevice: uid = 0");
            return;
        }
        deviceModel.saveOrUpdate("deviceId=? and userId=?",
                deviceModel.getDeviceId() + "",
                uid + "");
    }

    /**
     * deleteAll
     *
     * @param devAdr int
     */
    public void removeDevice(int devAdr) {
        // Matches deviceId alone, so the device is deleted for all users and homes.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", devAdr + "");
    }

    public void removeDevice() {
        LitePal.deleteAll(DeviceModel.class);
    }

    /**
     * sqId is LitePal's row primary key, not the device id.
     */
    public void removeDeviceById(int sqId) {
        LitePal.delete(DeviceModel.class, sqId);
    }

    /**
     * update
     *
     * @param sqId int
     */
    public void updateDevice(int sqId, DeviceModel data) {
        // Writes data onto the existing row whose primary key is sqId.
        data.update(sqId);
    }

    public void updateDevice(DeviceModel data) {
        // Unlike saveOrUpdateDevice, the user is taken from data.getUserId(), so a model with a
        // wrong userId inserts a new row instead of updating the existing one.
        data.saveOrUpdate("deviceId = ? and userId = ?", data.getDeviceId() + "", data.getUserId() + "");
    }

    public List<RoomModel> getRoomList() {
        return LitePal.findAll(RoomModel.class);
    }

    public List<RoomModel> getRoomList(int uid) {
        return LitePal.where("userId = ? ", uid + "").find(RoomModel.class);
    }

    public RoomModel getRoom(int uid, int rid) {
        return LitePal.where("userId = ? and  roomId = ?", uid + "", rid + "").findFirst(RoomModel.class);
    }

    public List<RoomModel> getRoomList(int uid, int hid) {
        return LitePal.where("userId = ? and hid = ?", uid + "", hid + "").find(RoomModel.class);
    }

    public List<RoomModel> getRoomList(int uid, int hid, int rid) {
        return LitePal.where("userId = ? and hid = ? and roomId = ?", uid + "", hid + "", rid + "").find(RoomModel.class);
    }

    public int getRoomMax() {
        // Takes the largest roomId across all users and homes, not just the current one.
        Number number = LitePal.max(RoomModel.class, "roomId", int.class);
        return number.intValue();
    }

    @Deprecated
    public int getRoomMaxCurrentHome() {
        // Starts at 0, so a home with no rooms returns 0.
        int maxRoomId = 0;
        // The user and home come from SpData, so the result follows the current session.
        List<RoomModel> rooms = LitePal.where("userId = ? and hid = ?"
                , SpData.getInstance().getUserId() + ""
                , SpData.getInstance().getHomeId() + "").find(RoomModel.class);
        // Linear scan for the largest id: for rooms 3, 7 and 5, maxRoomId goes 3, then 7, and
        // stays 7.
        for (RoomModel room : rooms) {
            if (room.getRoomId() > maxRoomId) {
                maxRoomId = room.getRoomId();
            }
        }
        return maxRoomId;
    }

    public void deleteRoomForHome(int hid) {
        LitePal.deleteAll(RoomModel.class, "hid = ? ", hid + "");
    }

    public void updateRoom(int sqId, RoomModel data) {
        data.update(sqId);
    }


    public void removeRoom(int rid) {
        LogUtil.d(TAG, "removeRoom() called with: rid = [" + rid + "]");
        // Matches roomId alone, so a room with this id is removed from every home.
        LitePal.deleteAll(RoomModel.class, "roomId = ? ", rid + "");
    }

    public void removeRoom() {
        LitePal.deleteAll(RoomModel.class);
    }

    public void removeRoom(int hid, int rid) {
        LogUtil.d(TAG, "removeRoom() called with: hid = [" + hid + "], roomId = [" + rid + "]");
        LitePal.deleteAll(RoomModel.class, "hid = ? and roomId = ? ", hid + "", rid + "");
    }

    public void removeRoomUid(int hid, int uid) {
        LogUtil.d(TAG, "removeRoom() called with: hid = [" + hid + "], roomId = [" + uid + "]");
        // Deletes every room the given user has in the given home.
        LitePal.deleteAll(RoomModel.class, "hid = ? and userId = ? ", hid + "", uid + "");
    }

    public void removeRoomById(int sqId) {
        LogUtil.i(TAG, "removeRoomById Room sqId=" + sqId);
        LitePal.delete(RoomModel.class, sqId);
    }

    public List<HomeModel> getHomeList(int uid) {
        return LitePal.where("userId = ?", uid + "").find(HomeModel.class);
    }

    public void updateHome(int sqId, HomeModel data) {
        data.update(sqId);
    }

    public void removeHome(int hid) {
        // Deletes home rows by their hid value, not by primary key.
        LitePal.deleteAll(HomeModel.class, "hid = ?", hid + "");
    }

    public void removeHome() {
        LitePal.deleteAll(HomeModel.class);
    }

    public void removeHomeById(int sqId) {
        LitePal.delete(HomeModel.class, sqId);
    }

    public int getHomeMax() {
        // The largest hid over all stored homes, regardless of user.
        Number number = LitePal.max(HomeModel.class, "hid", int.class);
        return number.intValue();
    }


    public int getGroupMax() {
        Number number = LitePal.max(GroupModel.class, "groupId", int.class);
        return number.intValue();
    }

    public void deleteGroupForHome(int hid) {
        LitePal.deleteAll(GroupModel.class, "hid = ? ", hid + "");
    }

    public void saveUser(UserModel userModel) {
        // Looks up the existing row by userId so the same user is not stored twice.
        UserModel userModel1 = getUser(userModel.getUserId());
        if (userModel1 == null) {
            userModel.save();
        } else {
            // Updates by the found row's primary key, so the incoming model replaces the stored
            // values.
            userModel.update(userModel1.getId());
        }
    }

    public UserModel getUser(int uid) {
        return LitePal.where("userId = ?", uid + "").findFirst(UserModel.class);
    }

    public List<GroupModel> getGroupList() {
        return LitePal.findAll(GroupModel.class);
    }

    public List<GroupModel> getGroupList(int hid, int uid) {
        // The arguments are bound in the order userId then hid, the reverse of the parameter
        // order.
        return LitePal.where("userId = ? and hid = ?", uid + "", hid + "").find(GroupModel.class);
    }

    /**
     * deleteAll
     *
     * @param groupId int
     */
    public void removeGroup(int groupId) {
        // Matches groupId alone, across all homes and users.
        LitePal.deleteAll(GroupModel.class, "groupId = ?", groupId + "");
    }

    public void removeGroup() {
        LitePal.deleteAll(GroupModel.class);
    }

    public void removeGroupById(int sqId) {
        LitePal.delete(GroupModel.class, sqId);
    }

    /**
     * update
     *
     * @param sqId int
     */
    public void updateGroup(int sqId, GroupModel data) {
        data.update(sqId);
    }


    public RoomModel getDefaultRoomId(int homeId) {
        // Returns the first room of the home whose roomType is 1, or null if there is none.
        return LitePal.where("hid = ? and roomType = ? ", homeId + "", 1 + "").findFirst(RoomModel.class);
    }
}
