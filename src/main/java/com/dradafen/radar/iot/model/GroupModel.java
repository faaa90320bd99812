/*
 * Holds one device group stored through LitePal. Its member devices are kept twice: as the JSON
 * string groupDeviceData and as a parsed list. getGroupDeviceList parses the JSON on first use and
 * caches the list, the add, remove and status methods edit that cached list, and
 * setGroupDeviceList writes it back so the stored string follows the edits. The two subscription
 * methods apply a batch of mesh subscribe results, mapping each mesh address to a device id
 * through DeviceDataManager. The group kind comes from the numeric range of groupLocalId.
 */
package com.dradafen.radar.iot.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.manager.DeviceDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

public class GroupModel extends LitePalSupport {

    private int id;
    private int groupId;
    private String groupName;
    private long createTime;
    private int groupInfoStatus;//群状态
    private int roomId;//所属房间ID
    private int userId;//用户ID
    private String attrs;
    private int groupType;//群类型
    private int hid;//自配网普通的家庭ID
    private String groupPid;
    private String groupDeviceData;//群内设备信息
    private int updateNum;
    /**
     * Parsed cache of groupDeviceData; stays null until getGroupDeviceList or setGroupDeviceList
     * fills it.
     */
    private List<GroupDevice> groupDeviceList;//群内设备
    private int unDefaultRoomSortNum;

    private int groupLocalId; //群组本地地址
    private Map<String, String> groupProperty = new HashMap<String, String>();

    public int getId() {
        return id;
    }




    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGroupInfoStatus() {
        return groupInfoStatus;
    }

    public void setGroupInfoStatus(int groupInfoStatus) {
        this.groupInfoStatus = groupInfoStatus;
    }

    public String getGroupDeviceData() {
        return groupDeviceData;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    public void setGroupDeviceData(String groupDeviceData) {
        this.groupDeviceData = groupDeviceData;

    }

    public List<GroupDevice> getGroupDeviceList() {
        // The stored JSON is parsed only once. Later calls return the same cached list, so edits
        // made through it live in memory until setGroupDeviceList serializes them.
        if (groupDeviceList == null && groupDeviceData != null) {
            groupDeviceList = new Gson().fromJson(groupDeviceData, new TypeToken<List<GroupDevice>>() {
            }.getType());
        }
        // Covers both a null groupDeviceData and JSON that Gson parses to null, so callers always
        // get a non-null list; this fallback empty list is not written back to groupDeviceData.
        if (groupDeviceList == null) {
            groupDeviceList = new ArrayList<>();
        }
        return groupDeviceList;
    }

    public int getGroupDeviceListSize() {
        List<GroupDevice> groupDeviceList = getGroupDeviceList();

        return groupDeviceList != null ? groupDeviceList.size() : 0;

    }

    /**
     * 添加群内设备信息
     */
    public void addGroupDevice(int deviceId) {
        // This only adds when the list has already been built by getGroupDeviceList or
        // setGroupDeviceList; before that the call does nothing. It neither checks for an existing
        // entry nor updates groupDeviceData.
        if (groupDeviceList != null) {
            groupDeviceList.add(new GroupDevice(deviceId));
        }
    }

    /**
     * 删除群内设备信息
     */
    public void removeGroupDevice(int deviceId) {
        if (groupDeviceList != null) {
            // Removes only the first entry with this id, so later copies of a duplicated id stay;
            // the JSON changes only on a later setGroupDeviceList.
            int index = getGroupDeviceIndex(deviceId);
            if (index != -1) {
                groupDeviceList.remove(index);
            }
        }
    }

    public void updateGroupDeviceStatus(int deivceId, int groupDeviceStatus) {
        // Unlike removal, every entry with a matching id gets the new status.
        for (GroupDevice groupDevice : getGroupDeviceList()) {
            if (groupDevice.getDid() == deivceId) {
                groupDevice.setGroupDeviceStatus(groupDeviceStatus);
            }
        }
    }


    /**
     * Returns the index of the first match, or -1.
     */
    public int getGroupDeviceIndex(int deviceId) {
        List<GroupDevice> groupDeviceList = getGroupDeviceList();
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).getDid() == deviceId) {
                return i;
            }
        }
        return -1;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        if (groupDeviceList != null) {
            // Keeps the persisted JSON in step with the list. Passing null clears the cache but
            // leaves groupDeviceData as it was, so the next getGroupDeviceList rebuilds the list
            // from that older JSON.
            groupDeviceData = new Gson().toJson(groupDeviceList);
        }
        this.groupDeviceList = groupDeviceList;
    }

    public int getHomeId() {
        return hid;
    }

    public void setHomeId(int hid) {
        this.hid = hid;
    }

    public int getGroupType() {
        // The result is derived from groupLocalId, not from the groupType field. For example,
        // 0xD000 (53248), HomeModel's default link group address, gives 4, and 0xE000 (57344), its
        // default cross-gateway address, gives 5. The values 55296 and 57343 sit outside every
        // range and fall through to 1.
        if (groupLocalId >= 53248 && groupLocalId < 55296) {
            return 4; // 联动分组
        } else if (groupLocalId >= 57344 && groupLocalId < 59392) {
            return 5; // 跨网关分组
        } else if (groupLocalId >= 55297 && groupLocalId < 57343) {
            return 6; // 拖拽分组
        }
        return 1; // Mesh 网络分组

    }


    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }


    public int getGroupLocalId() {
        return groupLocalId;
    }

    public void setGroupLocalId(int groupLocalId) {
        this.groupLocalId = groupLocalId;
    }

    /**
     * 群组自定义排序
     */
    private int sortNum;

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * 是否为 Mesh 分组
     */
    public boolean isMeshGroup() {
        return getGroupType() == 1;
    }


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Map<String, String> getGroupProperty() {
        return groupProperty;
    }

    public void setGroupProperty(Map<String, String> groupProperty) {
        this.groupProperty = groupProperty;
    }

    /**
     * 根据订阅结果更新
     */
    public void updateDeviceList(List<MeshSubscribe.GroupSub> list) {
        List<GroupDevice> deviceLists = new ArrayList<>();
        for (MeshSubscribe.GroupSub sub : list) {
            DeviceModel device = DeviceDataManager.getInstance().getDeviceForLocalId(sub.meshAddress);
            int deviceId = device.getDeviceId();
            if (sub.subType == 0) {
                GroupDevice device1 = new GroupDevice();
                device1.setDid(deviceId);
                device1.setGroupDeviceStatus(sub.getStatus());
                deviceLists.add(device1);
            } else if (sub.subResult) {
                removeGroupDevice(deviceId);
            } else {
                updateGroupDeviceStatus(deviceId, sub.getStatus());
            }
        }
        // New members are appended only after the loop, so a remove or status update later in the
        // same batch does not reach them. A device already in the group is added again rather than
        // merged. The setter call then re-serializes the list into groupDeviceData.
        getGroupDeviceList().addAll(deviceLists);
        setGroupDeviceList(getGroupDeviceList());
    }

    /**
     * 根据订阅结果更新
     */
    public void updateDeviceListState(List<MeshSubscribe.GroupSub> list) {
        for (MeshSubscribe.GroupSub sub : list) {
            DeviceModel device = DeviceDataManager.getInstance().getDeviceForLocalId(sub.meshAddress);
            int deviceId = device.getDeviceId();
            // Unlike updateDeviceList, this never adds members. Only a successful subType 1 result
            // removes one; every other result, including subType 0, just updates the status of
            // matching entries.
            if (sub.subType == 1 && sub.subResult) {
                removeGroupDevice(deviceId);
            } else {
                updateGroupDeviceStatus(deviceId, sub.getStatus());
            }
        }
        // Handing the cached list back to the setter re-serializes it, so groupDeviceData reflects
        // the removals and status changes.
        setGroupDeviceList(getGroupDeviceList());
    }

}
