package com.dradafen.radar.activity.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of room cells with a check mark. Without data it lists the rooms of the current home and
 * keeps one room checked at most (check, getCheckId: the room picker after adding devices); with
 * a given list every cell is checked on its own (checkItem, getCheckItemList: new area presets).
 */
public class RoomAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public RoomAdapter() {
        super(R.layout.item_room_select, getRoomItemBeans());
    }

    public RoomAdapter(List<ItemBean> data) {
        super(R.layout.item_room_select, data);
    }

    /**
     * One cell per room of the current home; id is the room id, nothing checked.
     */
    private static List<ItemBean> getRoomItemBeans() {
        List<ItemBean> list = new ArrayList<>();
        List<RoomModel> rooms = RoomDataManager.getInstance().getRoomList();
        if (rooms != null) {
            for (RoomModel room : rooms) {
                ItemBean bean = new ItemBean(room.getRoomId(), false, room.getRoomName());
                bean.model = room;
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Checks the cell at position and unchecks every other one.
     */
    public void check(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).itemCheck = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * The id of the checked cell, or -1 when none is checked.
     */
    public int getCheckId() {
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                return bean.id;
            }
        }
        return -1;
    }

    /**
     * Toggles the cell at position alone.
     */
    public void checkItem(int position) {
        if (position < 0 || position >= getData().size()) {
            return;
        }
        ItemBean bean = getData().get(position);
        bean.itemCheck = !bean.itemCheck;
        notifyItemChanged(position);
    }

    /**
     * The checked cells in list order.
     */
    public List<ItemBean> getCheckItemList() {
        List<ItemBean> list = new ArrayList<>();
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                list.add(bean);
            }
        }
        return list;
    }
}
