/*
 * Describes one row of a list screen: either a title or a content entry, with an icon, hint text,
 * check and visibility flags and an optional attached model. Each constructor fills only the
 * subset a screen needs. The other fields keep Java defaults, except the input, output and delay
 * fields, which start at -1. Items compare by createTime. The room-aware constructor takes sortNum
 * from a device or group model.
 */
package com.dradafen.radar.activity.bean;

import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.auto.AutoMeshHelper;

public class ItemBean implements Comparable<ItemBean> {

    /**
     * Values for itemType; constructors that set no type leave it at 0, which matches neither
     * value.
     */
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_CONTENT = 2;
    /**
     * Marks an integer that has not been given a value; delayTime starts at it.
     */
    public static final int UNSET_INT = -1;

    public int itemIcon;
    public int itemIconCheck;
    public String itemTitle;
    public String itemHint;
    public String itemHint2;
    public String itemHint3;
    public boolean itemCheck;
    public boolean itemEnable;
    public boolean itemVisible;
    public boolean itemContentVisible;
    public boolean isAdmin;// 是否管理员
    public int id;
    public long idLong;
    public int itemType;
    public String pid;
    /**
     * Holds the underlying model; the room constructor stores a DeviceModel or a GroupModel here.
     */
    public Object model;
    public String pidList;
    public int sortNum;
    public String className;
    public boolean editable;
    public int state;
    public int errorState;
    public String cmdName;
    public String cmdValue;
    public long createTime;//创建时间

    public int modelId;
    public int inputType = -1;//获取输入
    public int outputType = -1; //输出类型
    public int delayTime = UNSET_INT; //输出延时时间
    public int titleEms;
    public Object obj;



    public ItemBean() {
    }

    /**
     * A title alone makes a header row typed ITEM_TITLE.
     */
    public ItemBean(String itemTitle) {
        this.itemTitle = itemTitle;
        itemType = ITEM_TITLE;
    }

    public ItemBean(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public ItemBean(int itemIcon, String itemTitle) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        itemType = ITEM_CONTENT;
    }

    public ItemBean(int itemIcon, int itemIconCheck, String itemTitle) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.itemTitle = itemTitle;
        editable = false;
    }

    public ItemBean(int itemIcon, int itemIconCheck, int id) {
        this.itemIcon = itemIcon;
        this.itemIconCheck = itemIconCheck;
        this.id = id;
    }

    /**
     * The caller chooses the type freely here, unlike the fixed-type constructors.
     */
    public ItemBean(String itemTitle, int itemType) {
        this.itemTitle = itemTitle;
        this.itemType = itemType;
    }

    public ItemBean(int id, String itemTitle, int itemIcon, Object model) {
        this.id = id;
        this.itemTitle = itemTitle;
        this.itemIcon = itemIcon;
        this.model = model;
    }

    public ItemBean(String itemTitle, boolean checked) {
        this.itemTitle = itemTitle;
        this.itemCheck = checked;
    }

    public ItemBean(String itemTitle, String itemHint) {
        this.itemTitle = itemTitle;
        this.itemHint = itemHint;
        itemType = ITEM_CONTENT;
    }

    public ItemBean(int id, boolean checked, String itemTitle) {
        this.itemTitle = itemTitle;
        this.itemCheck = checked;
        this.id = id;
    }

    public ItemBean(int itemIcon, String itemTitle, int sortNum) {
        this.itemIcon = itemIcon;
        this.itemTitle = itemTitle;
        itemType = ITEM_CONTENT;
        this.sortNum = sortNum;
    }

    /**
     * object must be a DeviceModel or a GroupModel. Anything else fails the GroupModel cast with
     * ClassCastException, and null fails on the first getter call.
     */
    public ItemBean(Object object, int roomID) {
        this.model = object;
        // Room 0 and the default room use the model's main sort number; every other room uses the
        // model's separate per-room number.
        if (roomID == 0 || AppHelper.isDefaultRoom(roomID)) {
            if (object instanceof DeviceModel) {
                // A sort number of 0 counts as unset and becomes 1000000, which places such items
                // after those with small explicit numbers when sorted ascending.
                this.sortNum = ((DeviceModel) object).getSortNum() != 0 ? ((DeviceModel) object).getSortNum() : 1000000;
            } else {
                this.sortNum = ((GroupModel) object).getSortNum() != 0 ? ((GroupModel) object).getSortNum() : 1000000;
            }
        } else {
            if (object instanceof DeviceModel) {
                this.sortNum = ((DeviceModel) object).getUnDefaultRoomSortNum() != 0 ? ((DeviceModel) object).getUnDefaultRoomSortNum() : 1000000;
            } else {
                this.sortNum = ((GroupModel) object).getUnDefaultRoomSortNum() != 0 ? ((GroupModel) object).getUnDefaultRoomSortNum() : 1000000;

            }
        }
    }


    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }


    /**
     * Passes inputType to AutoMeshHelper for its display string; inputType is -1 when it was never
     * set.
     */
    public String getInputResponseString() {
        return AutoMeshHelper.getInputTypeString(this.inputType);
    }


    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    @Override
    public String toString() {
        return "ItemBean{" +
                "itemIcon=" + itemIcon +
                ", itemIconCheck=" + itemIconCheck +
                ", itemTitle='" + itemTitle + '\'' +
                ", itemHint='" + itemHint + '\'' +
                ", itemHint2='" + itemHint2 + '\'' +
                ", itemHint3='" + itemHint3 + '\'' +
                ", itemCheck=" + itemCheck +
                ", itemEnable=" + itemEnable +
                ", itemVisible=" + itemVisible +
                ", itemContentVisible=" + itemContentVisible +
                ", id=" + id +
                ", idLong=" + idLong +
                ", itemType=" + itemType +
                ", pid='" + pid + '\'' +
                ", model=" + model +
                ", pidList='" + pidList + '\'' +
                ", sortNum=" + sortNum +
                ", className='" + className + '\'' +
                ", editable=" + editable +
                ", state=" + state +
                ", errorState=" + errorState +
                ", cmdName='" + cmdName + '\'' +
                ", cmdValue='" + cmdValue + '\'' +
                ", createTime=" + createTime +
                ", modelId=" + modelId +
                ", inputType=" + inputType +
                '}';
    }


    @Override
    public int compareTo(ItemBean o) {
        // Orders ascending by createTime alone: 100 versus 200 gives -1, so the earlier item sorts
        // first. Equal times give 0 even for otherwise different items.
        if (createTime> o.createTime){
            return 1;
        }else if (createTime< o.createTime){
            return -1;
        }else {
            return 0;
        }
    }
}
