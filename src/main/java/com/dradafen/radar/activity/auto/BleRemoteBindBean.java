/*
 * Holds a remote binding: a bindType plus a list of device ids and a list of group ids. A bindType
 * of 0 or 2 selects the device list, and any other value selects the group list. getBeanList turns
 * the selected ids into display items by looking them up in the device or group data managers, and
 * setRest replaces the selected list from an int array. Both read bindType on each call, so
 * setBindType has to come before either.
 */
package com.dradafen.radar.activity.auto;

import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BleRemoteBindBean implements Serializable {

    private int bindType;
    /**
     * Both lists start empty rather than null; the setters store the caller's list itself, so
     * later changes by the caller show through here.
     */
    private List<Integer> deviceInfoList = new ArrayList<>();
    private List<Integer> groupInfoList = new ArrayList<>();

    public BleRemoteBindBean() {
    }

    public int getBindType() {
        return bindType;
    }

    /**
     * @return 2 when bindType is 0 or 2, otherwise 1
     */
    public int getBindModelType(){
        if (bindType == 0 || bindType == 2) {
            return 2;
        }
        return 1;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public List<Integer> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<Integer> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public List<Integer> getGroupInfoList() {
        return groupInfoList;
    }

    public void setGroupInfoList(List<Integer> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }

    /**
     * @return 绑定信息
     */
    public List<ItemBean> getBeanList() {
        List<ItemBean> sortList = new ArrayList<>();
        // Ids that no longer resolve to a device are skipped, so the result can be shorter than
        // the id list; for example, ids [5, 9] with only 5 known give one item.
        if ((getBindType() == 0 || getBindType() == 2)) {
            if (getDeviceInfoList() == null || getDeviceInfoList().isEmpty()) {
                return sortList;
            }
            sortList.clear();
            List<Integer> list = getDeviceInfoList();
            for (int i = 0; i < list.size(); i++) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(list.get(i));
                if (deviceModel != null) {
                    ItemBean bean = new ItemBean();
                    bean.itemTitle = deviceModel.getDeviceName();
                    // Here the id comes from the model, while the group branch below copies the id
                    // from the list.
                    bean.id = deviceModel.getDeviceId();
                    bean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                    bean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                    sortList.add(bean);
                }
            }
        } else {
            sortList.clear();
            List<Integer> list = getGroupInfoList();
            for (int i = 0; i < list.size(); i++) {
                GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(list.get(i));
                if (groupModel != null) {
                    ItemBean bean = new ItemBean();
                    bean.itemTitle = groupModel.getGroupName();
                    bean.id = list.get(i);
                    bean.itemIcon = IconManager.getDeviceIcon(groupModel.getGroupPid(), 2);
                    bean.itemHint = AppHelper.getRoomName(groupModel.getRoomId());
                    sortList.add(bean);
                }
            }
        }
        return sortList;
    }

    /**
     * Only the list matching bindType is replaced; the other list keeps its ids.
     */
    public void setRest(int[] bindIds) {
        if ((getBindType() == 0 || getBindType() == 2)) {
            setDeviceInfoList(AppHelper.intArrayToList(bindIds));
        } else {
            setGroupInfoList(AppHelper.intArrayToList(bindIds));
        }
    }

    @Override
    public String toString() {
        return "BleRemoteBindBean{" +
                "bindType=" + bindType +
                ", deviceInfoList=" + deviceInfoList +
                ", groupInfoList=" + groupInfoList +
                '}';
    }
}
