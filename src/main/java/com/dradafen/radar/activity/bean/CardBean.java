/*
 * Turns device and group models, plus title, manager and other fixed entries, into card items for
 * the home list. The device and group constructors copy ordering fields from the model. They also
 * fill an ItemState with icons, status text and colors worked out through AppHelper, DeviceHelper
 * and GroupHelper. compareTo orders cards by sort number, then by creation time. equals and
 * hashCode also take in that ItemState, so two cards for the same device stop being equal once any
 * displayed value differs.
 */
package com.dradafen.radar.activity.bean;

import android.text.TextUtils;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.DeviceHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.common.app.PidManager;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;

import java.util.Objects;

/**
 * home render agent
 */
public class CardBean implements Comparable<CardBean> {

    public static final int CARD_NORMAL = 0;//general card
    public static final int CARD_MANAGER = 1;//manage card
    public static final int CARD_TITLE = 2;//title card
    public static final int CARD_STRIP = 3;//card after the division
    public static final int CARD_IMG = 4;//picture card
    public static final int CARD_ADD = 5;//add button card

    /**
     * One of the CARD_ constants for the fixed-type constructors; the device and group
     * constructors store whatever homeTag they are given.
     */
    public int cardType;
    public String cardName;
    public String cardHint;
    public boolean cardCheck;
    public GroupModel groupModel;
    public DeviceModel deviceModel;

    /**
     * Position taken from the model; the device and group constructors store 1000000 in place of
     * 0, so unsorted items follow sorted ones.
     */
    public int sortNum;
    public long createTime;
    public boolean isDevice = false;
    /**
     * Device id or group id, chosen by isDevice; stays 0 for cards built without a model.
     */
    public long id = 0;

    public ItemState itemState;

    /**
     * Copied from deviceModel.isOnline() for device cards; group cards leave it false.
     */
    public boolean enable;

    /**
     * Snapshot of what a card shows, computed by one of the two init methods from the model as it
     * is at that moment.
     */
    public static class ItemState {
        public boolean onOff;
        public String pid;
        public String roomName;
        public String name;
        public int deviceState;
        public boolean isDeviceOnLine;
        public int res;//icon source
        public int indicatorRes;
        public String statusStr;
        public boolean isCheck;
        public int bgRes;
        public int hintColor;//text color

        public boolean isCloudDisconn;
        public boolean isEdgeDisConn;

        public boolean tcpOnline;
        public boolean edgeOnline;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemState itemState = (ItemState) o;
            // Compares every field, so a change to any icon, color, text or connection flag makes
            // two states unequal.
            return onOff == itemState.onOff && deviceState == itemState.deviceState && isDeviceOnLine == itemState.isDeviceOnLine && res == itemState.res && indicatorRes == itemState.indicatorRes && isCheck == itemState.isCheck && bgRes == itemState.bgRes && hintColor == itemState.hintColor && isCloudDisconn == itemState.isCloudDisconn && isEdgeDisConn == itemState.isEdgeDisConn && tcpOnline == itemState.tcpOnline && edgeOnline == itemState.edgeOnline && Objects.equals(pid, itemState.pid) && Objects.equals(roomName, itemState.roomName) && Objects.equals(name, itemState.name) && Objects.equals(statusStr, itemState.statusStr);
        }

        @Override
        public int hashCode() {
            return Objects.hash(onOff, pid, roomName, name, deviceState, isDeviceOnLine, res, indicatorRes, statusStr, isCheck, bgRes, hintColor, isCloudDisconn, isEdgeDisConn, tcpOnline, edgeOnline);
        }

        /**
         * Fills every display field from a device, and in one offline case also writes back to the
         * model and saves it.
         */
        public void initWithDeviceModel(DeviceModel deviceModel) {
            onOff = DeviceHelper.isOnOff(deviceModel);
            pid = deviceModel.getProductId();
            roomName = AppHelper.getRoomName(deviceModel.getRoomId());
            name = AppHelper.getDeviceName(deviceModel);

            deviceState = deviceModel.getDeviceStatus();
            isDeviceOnLine = AppHelper.isDeviceOnLine(deviceModel);
            // onOff is forced false before the icons and hint are picked, so an offline device
            // gets its off icon and off color.
            if (!isDeviceOnLine) {   //device show offline state ,if the device is offline
                onOff = false;
                // With a mesh login and heartbeat turned off, an offline reading is overridden:
                // the device is shown online and its local status is set and saved, while onOff
                // stays false.
                if (MeshManager.getInstance().isLogin()) {
                    if (!App.getApp().isHeartBeatEnabled()) {
                        isDeviceOnLine = true;
                        deviceModel.setLocalStatus(true);
                        deviceModel.save();
                    }
                }
            }
            res = AppHelper.getDeviceCardIcon(pid, onOff, 2);
            indicatorRes = AppHelper.getDeviceCardStateIcon(pid, onOff);
            // For 14-character pids whose manifest marks a remote control and whose model is a BLE
            // mesh device, the status text is left empty; every other pid, including null, gets
            // the hint from AppHelper.
            if (pid != null && pid.length() == 14) {
                String productType = PidManager.getInstance().getProductTypeStringNo0x(pid);
                String subType = PidManager.getInstance().getSubTypeStringNo0x(pid);
                AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
                if (deviceManifest != null && deviceManifest.isRemoteControlDevice() && AppHelper.isBleMeshDevice(deviceModel)) {
                    statusStr = "";
                } else {
                    statusStr = AppHelper.getDeviceStateHint(pid, onOff, isDeviceOnLine);
                }
            } else {
                statusStr = AppHelper.getDeviceStateHint(pid, onOff, isDeviceOnLine);
            }

            // Example: a single-switch device that is on gets colorAccent, and text_uncheck when
            // off. A device without that switch gets text_uncheck when its status text matches
            // either resource string, ignoring case, and is otherwise colored by online state.
            if (!isShowOnOff(pid)) {//devices without a single on/off switch color the hint by online state
                if (App.getApp().getString(R.string.key_0472).equalsIgnoreCase(statusStr) || App.getApp().getString(R.string.key_0473).equalsIgnoreCase(statusStr)) {
                    hintColor = AppHelper.getColor(R.color.text_uncheck);
                } else {
                    hintColor = isDeviceOnLine ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);
                }
            } else {
                hintColor = onOff ? AppHelper.getColor(R.color.colorAccent) : AppHelper.getColor(R.color.text_uncheck);
            }
        }

        /**
         * Groups fill only onOff, pid, name, roomName and the two icons; status text, hint color
         * and the connection flags keep their defaults.
         */
        public void initWithGroupModel(GroupModel groupModel) {
            onOff = GroupHelper.isOnOff(groupModel);
            pid = GroupHelper.getPid(groupModel);
            name = groupModel.getGroupName();
            // Checked before the icons are chosen, so an offline group gets its off icons.
            if (!GroupHelper.isOnLine(groupModel)) {// group show offline state if it is offline
                onOff = false;
            }
            roomName = AppHelper.getRoomName(groupModel.getRoomId());
            res = AppHelper.getDeviceCardIcon(pid, onOff, 1);
            indicatorRes = AppHelper.getDeviceCardStateIcon(pid, onOff);
        }
    }


    /**
     * Card with only a type, for entries such as CARD_ADD that carry no model.
     */
    public CardBean(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Defaults to a manager card.
     */
    public CardBean() {
        this.cardType = CARD_MANAGER;
    }

    /**
     * Title card with a label and a hint; it has no model, so getCardKey returns an empty string
     * for it.
     */
    public CardBean(String cardName, String cardHint) {
        this.cardName = cardName;
        this.cardHint = cardHint;
        this.cardType = CARD_TITLE;
    }

    /**
     * Example: roomId 3, not the default room, with an undefault-room sort number of 0 gives
     * sortNum 1000000; with roomId 0 the plain sort number is read instead.
     */
    public CardBean(DeviceModel deviceModel, int roomId, int homeTag) {
        this.deviceModel = deviceModel;
        this.cardType = homeTag;
        // outside the default room the room specific sort number is used; 0 means unsorted
        if (roomId != 0 && !AppHelper.isDefaultRoom(roomId)) {
            sortNum = deviceModel.getUnDefaultRoomSortNum()!=0 ? deviceModel.getUnDefaultRoomSortNum() : 1000000;
        } else {
            sortNum = deviceModel.getSortNum()!=0 ? deviceModel.getSortNum() : 1000000;
        }
        createTime = deviceModel.getCreateTime();
        isDevice = true;
        id = this.deviceModel.getDeviceId();

        itemState = new ItemState();
        itemState.initWithDeviceModel(deviceModel);
        // Taken from isOnline() rather than itemState.isDeviceOnLine, which may have been
        // overridden above.
        enable = deviceModel.isOnline();
    }

    public CardBean(GroupModel groupModel, int roomId, int homeTag) {
        this.groupModel = groupModel;
        this.cardType = homeTag;
        // outside the default room the room specific sort number is used; 0 means unsorted
        if (roomId != 0 && !AppHelper.isDefaultRoom(roomId)) {
            sortNum = groupModel.getUnDefaultRoomSortNum()!=0 ? groupModel.getUnDefaultRoomSortNum() : 1000000;
        } else {
            sortNum = groupModel.getSortNum()!=0 ? groupModel.getSortNum() : 1000000;
        }
        createTime = groupModel.getCreateTime();
        isDevice = false;
        id = this.groupModel.getGroupId();

        itemState = new ItemState();
        itemState.initWithGroupModel(groupModel);
    }

    /**
     * Device cards key as 2_ plus the device id and group cards as 1_ plus the group id, so equal
     * ids of the two kinds give different keys.
     */
    public String getCardKey() {
        try {
            if (deviceModel != null) {
                return "2_" + this.deviceModel.getDeviceId();
            } else {
                return "1_" + this.groupModel.getGroupId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when neither model is set, because the group branch then dereferences null.
            return "";
        }
    }

    /**
     * Ascending by sortNum, then by createTime. Example: sortNum 5 sorts before 1000000, and two
     * cards both at 1000000 are ordered by the earlier createTime. A tie on both returns 0 even
     * when the ids differ.
     */
    @Override
    public int compareTo(CardBean other) {
        if (this.sortNum > other.sortNum) {
            return 1;
        }
        if (this.sortNum < other.sortNum) {
            return -1;
        }
        if (this.createTime > other.createTime) {
            return 1;
        }
        if (this.createTime < other.createTime) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardBean cardBean = (CardBean) o;
        // The model objects and enable are left out; itemState is compared field by field.
        return cardType == cardBean.cardType && cardCheck == cardBean.cardCheck && sortNum == cardBean.sortNum && createTime == cardBean.createTime && isDevice == cardBean.isDevice && id == cardBean.id && Objects.equals(cardName, cardBean.cardName) && Objects.equals(cardHint, cardBean.cardHint) && Objects.equals(itemState, cardBean.itemState);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardType, cardName, cardHint, cardCheck, sortNum, createTime, isDevice, id, itemState);
    }

    /**
     * True only for a non-empty pid whose manifest exists, has an on/off function and exactly one
     * switch; null, empty or unknown pids give false.
     */
    public static boolean isShowOnOff(String pid) {
        if(TextUtils.isEmpty(pid)) return false;
        BaseDeviceManifest manifestBean = AppHelper.getDeviceManifest(pid);
        if (manifestBean == null) {
            return false;
        }
        return (manifestBean.getDeviceConfig().isHaveOnOff() && manifestBean.getDeviceConfig().getDeviceSwitchNum() == 1);
    }

}
