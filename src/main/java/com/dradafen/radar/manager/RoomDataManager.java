/*
 * Keeps an in-memory, sorted list of the current user's rooms in the current home, loaded from DB
 * through the user and home ids held in SpData, and writes every change through to DB. The list
 * and the indexMap of room id to list position are shared state: any call that removes, reorders
 * or re-sorts entries must rebuild the map, or later lookups return the wrong entry. initDBRoom
 * runs load, de-duplication, sort, index build and default-room selection in that order, and
 * updateRoomList runs the same steps after merging a server list. Rooms of other homes are written
 * straight to DB without entering the cache.
 */
package com.dradafen.radar.manager;

import android.util.Log;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据管理者
 */
public class RoomDataManager {

    private static final String TAG = "RoomDataManager";
    /**
     * Cached rooms of the current home, ascending by sortNum; null until loaded or after
     * clear/reset, and getRoomList reloads it on demand.
     */
    private List<RoomModel> roomList = null;
    /**
     * Maps roomId to its position in roomList; roomIsExist and every index-based get/set/remove
     * rely on it matching the list exactly.
     */
    private Map<Integer, Integer> indexMap = null;

    private RoomDataManager() {
        initDBRoom();
    }

    private volatile static RoomDataManager instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static RoomDataManager getInstance() {
        if (instance == null) {
            synchronized (RoomDataManager.class) {
                if (instance == null) {
                    instance = new RoomDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The later steps assume roomList is already loaded, so DB must be read first.
     */
    public void initDBRoom() {
        int userId = SpData.getInstance().getUserId();
        int currentHomeId = SpData.getInstance().getHomeId();
        //当前家庭房间
        roomList = DB.getInstance().getRoomList(userId, currentHomeId);
        deleteDuplicateData();
        sortList();
        initIndexMap();
        initCurrent();
    }

    //排序
    private void sortList() {
        sortList(roomList);
    }

    //排序
    private void sortList(List<RoomModel> devices) {
        // Exceptions thrown by the comparator are printed and swallowed, which can leave the list
        // partly sorted.
        try {
            Collections.sort(devices, new Comparator<RoomModel>() {
                @Override
                public int compare(RoomModel o1, RoomModel o2) {
                    // Equal sortNum falls back to creation time, so older rooms come first, e.g.
                    // two rooms with sortNum 2 created at 100 and 50 order as 50, 100.
                    if (o1.getSortNum() == o2.getSortNum()) {
                        return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                    }
                    return o1.getSortNum() - o2.getSortNum();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //房间数据
    public List<RoomModel> getRoomList() {
        if (roomList == null) {
            //初始化数据库
            initDBRoom();

        }
        return roomList;
    }

    //房间数据
    public List<RoomModel> getDBRoomList() {
        return DB.getInstance().getRoomList();
    }

    //房间数据
    public List<RoomModel> getRoomList(int currentHomeId) {

        // Only the current home is cached; any other home is read from DB on each call and is
        // never cached.
        if (currentHomeId == SpData.getInstance().getHomeId()) {
            return getRoomList();
        } else {
            return DB.getInstance().getRoomList(SpData.getInstance().getUserId(), currentHomeId);
        }

    }


    public void initCurrent() {
        // The loop does not stop early, so when several rooms have roomType 1 the last one sets
        // the default; getDefaultRoomId instead returns the first.
        for (RoomModel roomBean :
                getRoomList()) {
            if (roomBean.getRoomType() == 1) {
                SpData.getInstance().setDefaultRoomId(roomBean.getRoomId());
            }
        }
    }


    //得到指定id的room
    public List<RoomModel> getRoomListForRoom(int roomId) {
        // Returns new lists so callers cannot alter the cache; an unloaded cache yields an empty
        // list rather than triggering a load.
        if (roomList != null) {
            List<RoomModel> roomList = new ArrayList<>();
            for (RoomModel m : this.roomList) {
                if (m.getRoomId() == roomId) {
                    roomList.add(m);
                }
            }
            return roomList;
        }
        return new ArrayList<>();
    }

    //批量删除room
    public void deleteRoomList(List<Integer> roomIdList) {
        for (Integer roomId :
                roomIdList) {
            deleteRoom(roomId);
        }
    }

    //删除room
    public synchronized void deleteRoom(int roomId) {
        // Positions after the removed entry shift down by one, hence the index rebuild right after
        // removal.
        int position = getRoomRemovePosition(roomId);
        if (position != -1) {
            getRoomList().remove(position);
            //初始化index
            initIndexMap();
        }

        // The DB delete runs even when the room was not cached, e.g. a room of another home.
        DB.getInstance().removeRoom(roomId);
    }

    //更新room
    public void updateRoomList(List<RoomModel> roomListSrc) {
        for (RoomModel m :
                roomListSrc) {

            // The default room id is only updated from rooms of the current home.
            if (m.getRoomType() == 1) {
                if (m.getHomeId() == AppHelper.getCurrentHomeId()) {
                    SpData.getInstance().setDefaultRoomId(m.getRoomId());
                }

            }

            addRoom(m);
        }

        //遍历curRoomList，如果curRoomList的某个room在newRoomList中不存在，本地也要删除
        List<Integer> needDeleteList = new ArrayList<>();
        // contains relies on RoomModel.equals, so a cached room survives only when the incoming
        // list holds an equal model.
        for (RoomModel m : getRoomList()) {
            if (!roomListSrc.contains(m)) {
                needDeleteList.add(m.getRoomId());
            }
        }

        //批量删除room
        for (Integer roomId :
                needDeleteList) {
            deleteRoom(roomId);
        }
        // Duplicates can appear after merging, so they are removed before sorting and re-indexing.
        deleteDuplicateData();
        //排序
        for (RoomModel dev :
                getRoomList()) {
            Log.d(TAG, "排序前 updateRoomList() called with: model = [" + dev.getRoomName() + "] " + dev.getRoomId());

        }
        sortList();
        for (RoomModel dev :
                getRoomList()) {
            Log.d(TAG, "排序后 updateRoomList() called with: model = [" + dev.getRoomName() + "] " + dev.getRoomId());

        }
        //初始化index
        initIndexMap();
    }

    //删除重复数据
    private void deleteDuplicateData() {
        // Every entry is in the set or has an equal one there; an entry is dropped only when the
        // equal model the set kept has a different getId, i.e. equal rooms collapse to the one
        // HashSet kept.
        try {
            Set<RoomModel> distinctList = new HashSet<>(getRoomList());
            List<RoomModel> needDeleteList = new ArrayList<>();
            for (RoomModel m : getRoomList()) {
                boolean isContains = false;
                for (RoomModel distinct :
                        distinctList) {
                    if (distinct.getId() == m.getId()) {
                        isContains = true;
                    }
                }

                if (!isContains) {
                    needDeleteList.add(m);
                }
            }
            for (RoomModel needDeleteRoom :
                    needDeleteList) {

                deleteRoomById(needDeleteRoom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by object from the cache and by database primary key from DB; indexMap is not
     * rebuilt here.
     */
    private void deleteRoomById(RoomModel needDeleteRoom) {
        getRoomList().remove(needDeleteRoom);
        DB.getInstance().removeRoomById(needDeleteRoom.getId());
    }

    //添加Room
    public synchronized void addRoom(RoomModel model) {
        // Existence is checked only against indexMap, so a room of another home always takes the
        // insert path.
        if (roomIsExist(model.getRoomId())) {
            updateRoom(model);
        } else {
            model.setUserId(SpData.getInstance().getUserId());
            model.save();
            // A room of another home is saved to DB but not cached, so the list stays limited to
            // the current home.
            if (model.getHomeId() == AppHelper.getCurrentHomeId()) {
                // Position is recorded before adding, e.g. with 3 cached rooms the new one gets
                // index 3, which matches its place after add.
                indexMap.put(model.getRoomId(), getRoomList().size());
                getRoomList().add(model);
            }
        }

    }


    public int getMaxSortNum() {
        try {
            // Relies on the list being sorted, e.g. last sortNum 4 gives 5; an empty list throws
            // IndexOutOfBoundsException, which is caught and yields 0.
            return getRoomList().get(getRoomList().size() - 1).getSortNum() + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //更新Room
    private void updateRoom(RoomModel m) {
        if (m != null) {
            // The incoming model takes over the database primary key of the cached entry so the DB
            // update hits the same row and the replaced entry keeps its id.
            int index = getRoomIndex(m.getRoomId());
            int rMatchId = getRoomList().get(index).getId();
            m.setId(rMatchId);
            getRoomList().set(index, m);
            DB.getInstance().updateRoom(rMatchId, m);
        }
    }

    //得到指定id的room
    public RoomModel getRoomForId(int roomId) {
        // Cache hit first; otherwise DB is searched by user and roomId, which can return a room of
        // another home or null.
        if (roomIsExist(roomId)) {
            return getRoomList().get(getRoomIndex(roomId));
        }
        return DB.getInstance().getRoom(SpData.getInstance().getUserId(), roomId);

    }

    //得到指定id的room
    public String getRoomNameForId(int roomId) {
        RoomModel roomBean = getRoomForId(roomId);
        if (roomBean != null) {
            return roomBean.getRoomName();
        }
        // Unknown rooms fall back to a string resource instead of null.
        return App.getApp().getString(R.string.key_0108);
    }

    //判断room是否存在
    public boolean roomIsExist(int roomId) {
        // A null map means the cache was reset, so every room counts as absent.
        if (indexMap != null) {
            return indexMap.containsKey(roomId);
        }
        return false;
    }

    //清空缓存
    public void clear() {
        // Dropping instance makes the next getInstance reload from DB; nothing happens when the
        // list was never loaded.
        if (roomList != null) {
            roomList.clear();
            indexMap.clear();
            roomList = null;
            instance = null;
        }
    }

    //清空数据库
    public void clearDB() {
        // Unlike clear, the instance is kept, and DB loses all rooms, not only the current home's.
        roomList.clear();
        indexMap.clear();
        DB.getInstance().removeRoom();
    }


    //清空数据库
    public void clearCurrentHomeDB() {
        roomList.clear();
        indexMap.clear();
        DB.getInstance().removeRoomUid(AppHelper.getCurrentHomeId(), SpData.getInstance().getUserId());
    }

    //搜索room在roomlist中的位置
    private int getRoomIndex(int roomId) {
        int index = -1;
        try {
            if (roomIsExist(roomId)) {
                index = indexMap.get(roomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    //搜索room在roomlist中的位置
    private int getRoomRemovePosition(int roomId) {
        int index = -1;
        // Returns -1 when absent so deleteRoom skips the cache removal.
        if (indexMap.containsKey(roomId)) {
            index = indexMap.get(roomId);
        }
        return index;
    }

    //初始化indexMap
    private void initIndexMap() {
        // A fresh map replaces the old one, so ids of removed rooms disappear; with duplicate
        // roomIds the later position wins.
        indexMap = new HashMap<>();
        for (int i = 0; i < roomList.size(); i++) {
            RoomModel model = roomList.get(i);
            indexMap.put(model.getRoomId(), i);
        }
    }

    /**
     * Unconditional, unlike clear; the next getInstance builds a new manager and reloads.
     */
    public synchronized void reset() {
        instance = null;
        roomList = null;
        indexMap = null;
    }

    //更新room
    public void updateRoomListNotCurrentHome(List<RoomModel> roomListSrc, int homeId) {
        for (RoomModel m :
                roomListSrc) {
            // The cache is not touched for other homes; changes go straight to DB.
            addRoomNotCurrentHome(homeId, m);
        }

        //遍历数据库中该家庭的room，如果某个room在newRoomList中不存在，本地也要删除
        List<Integer> needDeleteList = new ArrayList<>();
        // Deletion is by roomId, so any DB row with that roomId is removed, not only the one in
        // this home.
        for (RoomModel m : DB.getInstance().getRoomList(SpData.getInstance().getUserId(), homeId)) {
            if (!roomListSrc.contains(m)) {
                needDeleteList.add(m.getRoomId());
            }
        }

        //删除本地room
        for (Integer roomId :
                needDeleteList) {
            DB.getInstance().removeRoom(roomId);
        }
    }

    //添加room
    public synchronized void addRoomNotCurrentHome(int homeId, RoomModel model) {
        // Collapses duplicate DB rows: the first row is overwritten with the model and every other
        // row for the same user, home and roomId is deleted.
        List<RoomModel> dbList = DB.getInstance().getRoomList(SpData.getInstance().getUserId(), homeId, model.getRoomId());
        if (dbList == null || dbList.isEmpty()) {
            model.save();
        } else {
            DB.getInstance().updateRoom(dbList.get(0).getId(), model);
            for (int i = 0; i < dbList.size(); i++) {
                if (i > 0) {
                    DB.getInstance().removeRoomById(dbList.get(i).getId());
                }
            }
        }
    }

    public void updateRoomInfo(int homeId, int roomId, String roomName, boolean currentHome) {

        RoomModel roomModel = getRoomForId(roomId);
        if (roomModel != null) {
            roomModel.setRoomName(roomName);
            roomModel.save();
        }
        // The fresh model carries only id, time, user, home and name; when the room is cached,
        // addRoom replaces the cached entry with it through updateRoom, otherwise it is inserted.
        if (currentHome) {
            roomModel=new RoomModel();
            roomModel.setRoomId(roomId);
            roomModel.setCreateTime(System.currentTimeMillis());
            roomModel.setUserId(SpData.getInstance().getUserId());
            roomModel.setHomeId(homeId);
            roomModel.setRoomName(roomName);
            addRoom(roomModel);
        }

    }

    public void updateRoomSort(Map<Integer, Integer> sortNum) {
        for (Integer device :
                sortNum.keySet()) {
            // Rooms not in the cache are loaded from DB and saved there, so their order change
            // does not affect the cached list.
            RoomModel roomModel = getRoomForId(device);
            if (roomModel != null) {
                roomModel.setSortNum(sortNum.get(device));
                roomModel.save();
            }

        }
        // New sortNum values change positions, so the list is re-sorted and the index rebuilt.
        sortList();
        //初始化index
        initIndexMap();
    }

    public int getMaxId() {
        return DB.getInstance().getRoomMax();
    }

    public void deleteForHome(int homeId) {
        DB.getInstance().deleteRoomForHome(homeId);
    }

    public int getDefaultRoomId() {
        List<RoomModel> roomfh = getRoomList();
        if (roomfh == null) {
            return 0;
        }

        for (RoomModel roomBean :
                roomfh) {
            if (roomBean.getRoomType() == 1) {
                return roomBean.getRoomId();
            }
        }

        return 0;

    }


    public List<RoomModel> getDBRoomListCurrentHome() {
        return DB.getInstance().getRoomList(SpData.getInstance().getUserId(), SpData.getInstance().getHomeId());
    }

    //批量添加room
    public void appendRoomList(List<RoomModel> roomList) {
        // A null or empty list is ignored; the parameter shadows the cached field.
        if (roomList != null && !roomList.isEmpty()) {
            for (RoomModel r :
                    roomList) {
                addRoom(r);
            }
        }
    }
}
