/*
 * Single-choice list of rooms for picking a target room. The rows are built once in the
 * constructor from RoomDataManager's room list; checkId marks the chosen row, and check moves that
 * mark and redraws.
 */
package com.dradafen.radar.activity.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of the current home to move an item to (id = room id); the room with id checkId is
 * checked.
 */
public class RoomChangeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Public so the caller can read the chosen room id. An id that matches no row leaves every row
     * unchecked.
     */
    public int checkId;

    public RoomChangeAdapter(int checkId) {
        // The rows are a snapshot taken here; rooms added later are not listed.
        super(R.layout.item_room_change, getItemBeans());
        this.checkId = checkId;
    }

    private static List<ItemBean> getItemBeans() {
        List<ItemBean> list = new ArrayList<>();
        // A null room list gives an empty adapter.
        List<RoomModel> rooms = RoomDataManager.getInstance().getRoomList();
        if (rooms != null) {
            for (RoomModel room : rooms) {
                list.add(new ItemBean(room.getRoomId(), false, room.getRoomName()));
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.id == checkId ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Checks the room with this id.
     */
    public void check(int roomId) {
        // Every row is redrawn because both the old and the new checked row change.
        checkId = roomId;
        notifyDataSetChanged();
    }
}
