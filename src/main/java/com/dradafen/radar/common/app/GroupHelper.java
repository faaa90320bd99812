/*
 * Answers membership and status questions about groups. It reads the group list from
 * GroupDataManager, devices from DeviceDataManager and product manifests from ManifestManager. A
 * group's on/off state comes from a key-value cache, not from its devices. Online state is derived
 * from the members: one online member is enough. The counting methods count a group at most once
 * per device, because they stop scanning that group at the first match.
 */
package com.dradafen.radar.common.app;

import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.MMKVUtils;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BreakerManifest;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.manifest.RadarCarManifest;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.List;

public class GroupHelper {
    public static boolean isOnOff(GroupModel groupModel) {
        if (groupModel == null) {
            return false;
        }
        // Reads the flag stored under the group's id in the "device_mmkv_key" store. A group with
        // no cached entry reports on, because the default passed is true.
        boolean onOff = (boolean) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(groupModel.getGroupId()), true);

        return onOff;
    }

    public static String getPid(GroupModel groupModel) {
        return groupModel.getGroupPid();
    }

    public static boolean isOnLine(GroupModel groupModel) {
        boolean isOnline = false;
        // Stops at the first member that DeviceDataManager knows and that is online. Members it
        // cannot find count as offline, and a group with no members yields false.
        for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
            DeviceModel m = DeviceDataManager.getInstance().getDeviceForId(groupDevice.getDid());
            if (m != null && m.isOnline()) {
                isOnline = true;
                break;
            }
        }

        return isOnline;
    }

    public static boolean isInGroup(int gid, int did) {
        // Only the group with this gid is searched, looking for did in its device list.
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
        List<GroupDevice> list = groupModel.getGroupDeviceList();
        for (GroupDevice gd : list) {
            if (gd.getDid() == did) {
                return true;
            }
        }
        return false;
    }

    public static int getInGroupNum(int did) {
        int groupNum = 0;
        List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();
        for (GroupModel groupModel : groupList) {
            List<GroupDevice> list = groupModel.getGroupDeviceList();
            for (GroupDevice gd : list) {
                if (gd.getDid() == did) {
                    groupNum++;
                    // The break counts each group once even if it lists the same did twice. For
                    // example, a device listed twice in group A and once in group B gives 2.
                    break;
                }
            }
        }
        return groupNum;
    }

    public static int getInRelationGroupNum(int did) {
        int groupNum = 0;
        List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();
        for (GroupModel groupModel : groupList) {
            // Same count as getInGroupNum, but only groups whose type is 6 are considered.
            if (groupModel.getGroupType() == 6) {
                List<GroupDevice> list = groupModel.getGroupDeviceList();
                for (GroupDevice gd : list) {
                    if (gd.getDid() == did) {
                        groupNum++;
                        break;
                    }
                }
            }
        }
        return groupNum;
    }

    public static int getRelationGroupLightNum(int gid) {
        int did = 0;
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
        int groupType = groupModel.getGroupType();
        // Any group type other than 6 returns 0. The did variable here is a counter of matching
        // members, not a device id.
        if (groupType == 6) {
            List<GroupDevice> list = groupModel.getGroupDeviceList();
            for (GroupDevice gd : list) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(gd.getDid());
                // Members missing from DeviceDataManager, or whose product has no manifest, are
                // skipped. Only members whose manifest is a RadarCarManifest add to the count.
                if (deviceModel != null) {
                    AbstractDeviceManifest m = ManifestManager.getInstance().getManifest(deviceModel.getProductId());
                    if (m != null && m instanceof RadarCarManifest) {
                        did++;
                    }
                }
            }
        }
        return did;
    }

    public static boolean isDeviceInGroup(int did, int gid) {
        List<GroupModel> groupList = GroupDataManager.getInstance().getGroupList();
        // Returns true as soon as did appears in any group's device list, scanning groups in list
        // order.
        for (GroupModel groupModel : groupList) {
            List<GroupDevice> list = groupModel.getGroupDeviceList();
            for (GroupDevice gd : list) {
                if (gd.getDid() == did) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean haveErrorDevice(GroupModel groupModel) {
        // An exception while reading the members is printed and treated as no error device, so the
        // method then returns false.
        try {
            List<GroupDevice> list = groupModel.getGroupDeviceList();
            for (GroupDevice groupDevice : list) {
                // A single member with status 2 is enough to report the whole group.
                if (groupDevice.getGroupDeviceStatus() == 2) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isBreakerInGroup(int gid) {
        GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(gid);
        List<GroupDevice> list = groupModel.getGroupDeviceList();
        for (GroupDevice gd : list) {
            // Each member is resolved to its product manifest in list order. The first member
            // whose manifest is a BreakerManifest makes the method return true.
            DeviceModel model = DeviceDataManager.getInstance().getDeviceForId(gd.getDid());
            AbstractDeviceManifest manifest = ManifestManager.getInstance().getManifest(model.getProductId());
            if (manifest instanceof BreakerManifest) {
                return true;
            }
        }
        return false;
    }
}
