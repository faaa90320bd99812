/*
 * Keeps an in-memory list of the current home's group configurations, loaded from the database for
 * the home and user stored in SpData, together with indexMap, which maps each groupId to its
 * position in that list. initDBGroup loads the list, drops duplicate groupIds, sorts by creation
 * time and rebuilds the index. Add, update and delete calls then change the database and the list
 * together, and rebuild or patch the index so that lookups by groupId stay in step with list
 * positions. One lazily created instance holds this state, and clear() discards it so the next
 * getInstance() reloads from the database.
 */
package com.dradafen.radar.manager;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件描述：群组数据管理
 */
public class GroupDataManager {
    /**
     * 添加失败
     */
    public static final int GROUP_DEVICE_STATUS_ADD_FAI = 2;
    public static final int GROUP_DEVICE_STATUS_NORMAL = 1;
    /**
     * 移除失败
     */
    public static final int GROUP_DEVICE_STATUS_DEL_FAI = 4;
    /**
     * 添加配置超出限制
     */
    public static final int GROUP_DEVICE_STATUS_ADD_OVERSTEP = 5;
    private static final String TAG = "GroupDataManager";
    /**
     * Volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a reference to a manager whose constructor has not finished loading.
     */
    private static volatile GroupDataManager instance;

    /**
     * Cached groups of the current home, ordered by createTime after loading and after each cached
     * add; null until first loaded and again after clear().
     */
    private List<GroupModel> mGroupModelsList = null;

    /**
     * Maps groupId to its position in mGroupModelsList; getGroupIndex and getGroupRemovePosition
     * trust it without checking the list, so it must be rebuilt after any change that shifts
     * positions.
     */
    private Map<Integer, Integer> indexMap = null;

    private GroupDataManager() {
        initDBGroup();
    }

    public static GroupDataManager getInstance() {
        if (instance == null) {
            synchronized (GroupDataManager.class) {
                if (instance == null) {
                    instance = new GroupDataManager();
                }
            }
        }
        return instance;
    }

    public void initDBGroup() {
        //获取数据库中当前家庭的群组配置
        int currentHomeId = SpData.getInstance().getHomeId();
        int userId = SpData.getInstance().getUserId();
        mGroupModelsList = DB.getInstance().getGroupList(currentHomeId, userId);
        //去重、排序并初始化群组数据存储索引
        deleteDuplicateData();
        sortList();
        initIndexMap();
    }

    /**
     * 添加群组配置
     *
     * @param groupModel 群组配置
     */
    public void addGroup(GroupModel groupModel) {
        // A groupId already in the index becomes an update, which reuses the cached row's database
        // id instead of saving a second row.
        if (groupIsExist(groupModel.getGroupId())) {
            updateGroup(groupModel);
        } else {
            groupModel.setUserId(SpData.getInstance().getUserId());
            //保存到数据库
            groupModel.save();
            //在缓存里录入id
            if (groupModel.getHomeId() == AppHelper.getCurrentHomeId()) {
                // The index is recorded at the append position, but the sort that follows can move
                // the group, so initIndexMap then rebuilds every entry.
                indexMap.put((groupModel.getGroupId()), getGroupList().size());
                //缓存到内存
                getGroupList().add(groupModel);
                LogUtil.d(TAG, "addGroup() called with: model.save(); = [" + groupModel + "]" + "  数据库id=" + groupModel.getId() + " size = " + getGroupList().size());
                sortList();
                initIndexMap();
            }

        }
    }

    /**
     * 删除一个群组配置
     *
     * @param groupId 群组配置id
     */
    public void deleteGroup(int groupId) {
        // The SpData entry is cleared and the database row removed even when the group is not
        // cached.
        SpData.getInstance().clearGroupCache(groupId);
        int room_remove_position = getGroupRemovePosition(groupId);
        if (room_remove_position != -1) {
            // Removing shifts every later element down by one, so the whole index is rebuilt.
            getGroupList().remove(room_remove_position);
            initIndexMap();
        }
        DB.getInstance().removeGroup(groupId);
    }

    public void deleteGroupById(GroupModel model) {
        LogUtil.e(TAG, "deleteGroupById() called with: model = [" + model + "]");
        // List.remove(Object) drops the first element equal to model under GroupModel.equals; the
        // database row is deleted by its database id, not by groupId.
        getGroupList().remove(model);
        DB.getInstance().removeGroupById(model.getId());
    }

    /**
     * 更新群组配置
     *
     * @param groupModel 群组配置
     */
    public void updateGroup(GroupModel groupModel) {
        if (groupModel != null) {
            //在缓存里找到下标
            int group_index = getGroupIndex(groupModel.getGroupId());
            // A group missing from the cache is updated neither in memory nor in the database.
            if (group_index == -1) {
                return;
            }
            // The incoming model takes the cached row's database id, so the database update
            // targets the existing row.
            int id = getGroupList().get(group_index).getId();
            groupModel.setId(id);
            //缓存修改
            getGroupList().set(group_index, groupModel);
            //刷新到数据库
            DB.getInstance().updateGroup(id, groupModel);
        }
    }

    public GroupModel getGroupForId(int localGroupId) {
        int group_index = getGroupIndex(localGroupId);
        if (group_index != -1) {
            return getGroupList().get(group_index);
        }
        return null;
    }

    /**
     * Linear scan on groupLocalId that returns the first match in list order, or null.
     */
    public GroupModel getGroupForAddress(int groupAddress) {
        for (GroupModel groupModel : getGroupList()) {
            if (groupModel.getGroupLocalId() == groupAddress) {
                return groupModel;
            }
        }
        return null;
    }

    /**
     * False when the group is not cached or holds no device with that did.
     */
    public boolean groupDeviceExist(int groupId, int did) {
        GroupModel group = getGroupForId(groupId);
        if (group != null) {
            for (GroupDevice groupDevice : group.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 更新群组配置
     *
     * @param models 群组配置
     */
    public void updateGroupList(List<GroupModel> models) {
        LogUtil.d(TAG, "updateGroupList() called with: list = [" + models.size() + "]");
        // Each incoming group is added, or, if its groupId is cached, replaces the cached entry.
        for (GroupModel dataBean : models) {
            dataBean.setGroupDeviceList(dataBean.getGroupDeviceList());
            //多的保存
            addGroup(dataBean);
        }
        List<Integer> roomIds = new ArrayList<>();
        //少的删除
        for (GroupModel groupModel : getGroupList()) {
            if (!models.contains(groupModel)) {
                roomIds.add(groupModel.getGroupId());
            }
        }
        for (Integer integer : roomIds) {
            LogUtil.d(TAG, "deleteDeviceList() called with: integer = [" + integer + "]");
            //刷新删除
            deleteGroup(integer);
        }
        // A final pass removes any groupId that still appears twice in the cache.
        deleteDuplicateData();
    }

    /**
     * Keeps the first model seen for each groupId and deletes every later one from the cache and
     * the database. Example: groupIds [3, 5, 3] keep indices 0 and 1, and the second 3 is
     * collected for deletion.
     */
    private void deleteDuplicateData() {
        try {
            LogUtil.d(TAG, "deleteDuplicateData() called");
            List<GroupModel> tempGroupsData = new ArrayList<>();
            Set<GroupModel> set = new HashSet<>();
            boolean isExist;
            for (GroupModel model : getGroupList()) {
                isExist = false;
                for (GroupModel model1 : set) {
                    if (model1.getGroupId() == model.getGroupId()) {
                        isExist = true;
                    }
                }
                if (isExist) {
                    tempGroupsData.add(model);
                } else {
                    set.add(model);
                }
            }
            // Deletion runs after the scan, so the list being iterated is never modified.
            for (GroupModel deviceModel : tempGroupsData) {
                deleteGroupById(deviceModel);
            }
            if (!tempGroupsData.isEmpty()) {
                initIndexMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在缓存里面找到群组数据的下标
     *
     * @param groupId 群组配置
     * @return 群组配置对应缓存下标
     */
    private int getGroupIndex(int groupId) {
        int group_index = -1;
        try {
            if (groupIsExist(groupId)) {
                // An unknown groupId leaves -1; the try guards the unboxing of indexMap.get.
                group_index = indexMap.get(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group_index;
    }

    /**
     * 获取缓存的群组数据
     *
     * @return 缓存的群组数据
     */
    public List<GroupModel> getGroupList() {
        // Reloads lazily before the first load and after clear().
        if (null == mGroupModelsList) {
            initDBGroup();
        }
        return mGroupModelsList;
    }

    public List<GroupModel> getDBGroupList() {
        return DB.getInstance().getGroupList();
    }

    /**
     * The current home is served from the cache; any other home is read from the database for the
     * current user on every call.
     */
    public List<GroupModel> getGroupListForHome(int homeId) {
        if (homeId == SpData.getInstance().getHomeId()) {
            return getGroupList();
        } else {
            return DB.getInstance().getGroupList(homeId, SpData.getInstance().getUserId());
        }
    }

    private void sortList() {
        try {
            //按创建时间升序排序
            Collections.sort(getGroupList(), new Comparator<GroupModel>() {
                @Override
                public int compare(GroupModel o1, GroupModel o2) {
                    //任一参数为空时返回默认的0
                    if (o1 == null || o2 == null) return 0;

                    return Long.compare(o1.getCreateTime(), o2.getCreateTime());
                    //如果要按降序排序的话，就将这里的比较顺序反一下
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录群组配置缓存的下标的缓存
     *
     * @param groupId 群组id
     * @return 群组配置缓存的下标
     */
    private int getGroupRemovePosition(int groupId) {
        // -1 means the group is not cached; deleteGroup then only clears SpData and the database.
        if (indexMap.containsKey(groupId)) {
            return indexMap.get(groupId);
        } else {
            return -1;
        }
    }

    /**
     * Positions come straight from mGroupModelsList; if two groups share a groupId, the later
     * index overwrites the earlier one.
     */
    private void initIndexMap() {
        indexMap = new HashMap<>();
        for (int i = 0; i < mGroupModelsList.size(); i++) {
            GroupModel groupModel = mGroupModelsList.get(i);
            indexMap.put(groupModel.getGroupId(), i);
        }
    }

    /**
     * 检查群组配置是否存在
     *
     * @param groupId 群组配置id
     * @return 群组配置是否存在
     */
    public boolean groupIsExist(int groupId) {
        // False until indexMap has been built.
        if (null != indexMap) {
            return indexMap.containsKey(groupId);
        }
        return false;
    }

    /**
     * 清除缓存(用户登出时使用)
     */
    public void clear() {
        // Resetting instance makes the next getInstance() build a new manager that reloads from
        // the database; nothing happens when the list was never loaded.
        if (mGroupModelsList != null) {
            mGroupModelsList.clear();
            indexMap.clear();
            mGroupModelsList = null;
            instance = null;
        }
    }

    /**
     * 数据库里最大ID
     *
     * @return 数据库里最大ID
     */
    public int getMaxId() {
        return DB.getInstance().getGroupMax();
    }

    public GroupModel createGroup(String groupName, int groupLocalId, String groupPid, List<MeshSubscribe.GroupSub> deviceList, int reserved) {

        GroupModel groupModel = new GroupModel();
        // The new groupId is one above the value getMaxId returns from the database.
        groupModel.setGroupId(getMaxId() + 1);
        groupModel.setUserId(SpData.getInstance().getUserId());
        groupModel.setHomeId(SpData.getInstance().getHomeId());
        groupModel.setRoomId(SpData.getInstance().getDefaultRoomId());
        groupModel.setGroupLocalId(groupLocalId);
        groupModel.setCreateTime(System.currentTimeMillis());
        groupModel.setGroupPid(groupPid);
        groupModel.setGroupName(groupName);
        groupModel.updateDeviceList(deviceList);
        // addGroup saves the group and caches it only if its homeId matches
        // AppHelper.getCurrentHomeId().
        addGroup(groupModel);
        return groupModel;
    }

    /**
     * The model is changed and saved directly with no re-index, so getGroupList reflects the
     * change only when groupModel is the cached instance.
     */
    public void updateGroupDevice(GroupModel groupModel, List<MeshSubscribe.GroupSub> subList) {
        groupModel.updateDeviceList(subList);
        groupModel.save();
    }

    public void removeDevice(int did) {
        for (GroupModel groupModel : getGroupList()) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    // Breaking right after the removal leaves the inner loop before its iterator
                    // advances again, which avoids a ConcurrentModificationException; only the
                    // first matching entry in each group is removed.
                    groupModel.getGroupDeviceList().remove(groupDevice);
                    groupModel.setGroupDeviceList(groupModel.getGroupDeviceList());
                    groupModel.save();
                    break;
                }
            }
        }
    }

    /**
     * Collects each did, once, of group members that DeviceDataManager does not know, then strips
     * those dids from every cached group and saves the changed groups.
     */
    public void checkDeviceData() {
        List<Integer> groupDeviceList = new ArrayList<>();
        for (GroupModel groupModel : getGroupList()) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDeviceList.contains(groupDevice.getDid())) {
                    continue;
                }
                if (DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid()) == null) {
                    groupDeviceList.add(groupDevice.getDid());
                }
            }
        }
        if (groupDeviceList.size() == 0) {
            return;
        }
        for (Integer integer : groupDeviceList) {
            removeDevice(integer);
        }
    }

    /**
     * Empties the cache, the index and all group rows but keeps the instance, so getGroupList
     * returns the empty list instead of reloading.
     */
    public void clearDB() {
        mGroupModelsList.clear();
        indexMap.clear();
        DB.getInstance().removeGroup();
    }

    /**
     * Only the database is touched; cached groups of that home remain until the next load.
     */
    public void deleteForHome(int localId) {
        DB.getInstance().deleteGroupForHome(localId);
    }

    public List<GroupModel> getDBGroupListCurrentHome() {
        return DB.getInstance().getGroupList(SpData.getInstance().getHomeId(), SpData.getInstance().getUserId());
    }

    /**
     * Each entry goes through addGroup, so cached groupIds are updated; unlike updateGroupList,
     * nothing is deleted.
     */
    public void appendGroupList(List<GroupModel> groupModelList) {
        //遍历数据做put
        for (GroupModel devicesBean : groupModelList) {
            addGroup(devicesBean);
        }
    }

    /**
     * Every cached group is saved, whether or not it contained oldDid.
     */
    public void updateGroupList(int oldDid, int newDid) {
        for (GroupModel groupModel : getGroupList()) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == oldDid) {
                    groupDevice.setDid(newDid);
                }
            }
            groupModel.setGroupDeviceList(groupModel.getGroupDeviceList());
            groupModel.save();
        }
    }
}
