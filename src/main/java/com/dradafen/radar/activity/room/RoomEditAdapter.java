/*
 * Lists the devices and then the groups of home hid that sit in room rid or in the home's default
 * room. Rows in rid start checked; the others are listed unchecked. For example, with rid 5 and
 * default room 1, a device in room 5 is checked, one in room 1 is unchecked, and one in room 3 is
 * skipped. check, checkAll, getCheckSize and isAllCheck all read and write the same itemCheck
 * flags on the row beans.
 */
package com.dradafen.radar.activity.room;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.GroupHelper;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices and groups of home hid that are in room rid or in the home's default room (model =
 * the DeviceModel or GroupModel), checked when in room rid; the room editor moves the checked ones
 * into the room and the others to the default room, so items of other rooms are not listed.
 */
public class RoomEditAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * With rid 0 no row starts checked.
     */
    public RoomEditAdapter(int rid, int hid) {
        super(R.layout.item_room_edit, getItemBeans(rid, hid));
    }

    private static List<ItemBean> getItemBeans(int rid, int hid) {
        List<ItemBean> list = new ArrayList<>();
        // The default room id is looked up per home.
        int defaultRid = SpData.getInstance().getDefaultRoomId(hid);
        List<DeviceModel> devices = DeviceDataManager.getInstance().getDeviceListForHome(hid);
        if (devices != null) {
            for (DeviceModel device : devices) {
                // Items in any other room are skipped.
                if (device.getRoomId() != rid && device.getRoomId() != defaultRid) continue;
                // id holds a device id here and a group id below, so model tells the two kinds
                // apart.
                ItemBean bean = new ItemBean(device.getDeviceId(), rid != 0 && device.getRoomId() == rid, AppHelper.getDeviceName(device));
                // The last argument is 2 for devices and 1 for groups in the two lists.
                bean.itemIcon = AppHelper.getDeviceCardIcon(device.getProductId(), false, 2);
                // The hint shows the item's current room name.
                bean.itemHint = AppHelper.getRoomName(device.getRoomId());
                bean.model = device;
                list.add(bean);
            }
        }
        List<GroupModel> groups = GroupDataManager.getInstance().getGroupListForHome(hid);
        if (groups != null) {
            for (GroupModel group : groups) {
                if (group.getRoomId() != rid && group.getRoomId() != defaultRid) continue;
                ItemBean bean = new ItemBean(group.getGroupId(), rid != 0 && group.getRoomId() == rid, group.getGroupName());
                // A group's icon uses the product id from GroupHelper.
                bean.itemIcon = AppHelper.getDeviceCardIcon(GroupHelper.getPid(group), false, 1);
                bean.itemHint = AppHelper.getRoomName(group.getRoomId());
                bean.model = group;
                list.add(bean);
            }
        }
        // Devices come first, then groups, each in the order the managers return them.
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The title is rendered as HTML; a null title becomes an empty string.
        helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle == null ? "" : item.itemTitle))
                .setText(R.id.item_hint, item.itemHint)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Toggles the row at position.
     */
    public void check(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        ItemBean bean = getData().get(position);
        bean.itemCheck = !bean.itemCheck;
        notifyItemChanged(position);
    }

    /**
     * True when every row is checked (also for an empty list).
     */
    public boolean isAllCheck() {
        // Compares the checked count with the row count, so an empty list gives 0 == 0.
        return getCheckSize() == getData().size();
    }

    /**
     * Sets every row to the same flag.
     */
    public void checkAll(boolean check) {
        for (ItemBean bean : getData()) {
            bean.itemCheck = check;
        }
        // Every row is redrawn because all of them may have changed.
        notifyDataSetChanged();
    }

    /**
     * Counts the checked rows by a full pass over the data.
     */
    public int getCheckSize() {
        int size = 0;
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                size++;
            }
        }
        return size;
    }
}
