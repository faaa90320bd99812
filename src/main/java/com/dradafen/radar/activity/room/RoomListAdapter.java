package com.dradafen.radar.activity.room;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.RoomDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rooms of home hid apart from its default room (id = room id, hint = number of devices).
 * State 0 browses, 1 shows check marks for multi-select, 2 shows the sort handles (item_sort, a
 * child click).
 */
public class RoomListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private final int hid;
    private int state = 0;

    public RoomListAdapter(int hid) {
        super(R.layout.item_room_list, getItemBeans(hid));
        this.hid = hid;
    }

    private static List<ItemBean> getItemBeans(int hid) {
        List<ItemBean> list = new ArrayList<>();
        List<RoomModel> rooms = RoomDataManager.getInstance().getRoomList(hid);
        if (rooms != null) {
            for (RoomModel room : rooms) {
                // The default room (type 1) always stays first and cannot be deleted or sorted.
                if (room.getRoomType() == 1) {
                    continue;
                }
                ItemBean bean = new ItemBean(room.getRoomId(), false, room.getRoomName());
                List<?> devices = DeviceDataManager.getInstance().getDeviceListForRoom(hid, room.getRoomId());
                bean.itemHint = String.valueOf(devices == null ? 0 : devices.size());
                bean.model = room;
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint)
                .setGone(R.id.item_check, state == 1)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setGone(R.id.item_sort, state == 2)
                .addOnClickListener(R.id.item_sort);
    }

    public int getState() {
        return state;
    }

    /**
     * Switches the state; leaving the select state clears the checks.
     */
    public void changeMenu(int state) {
        if (state != 1) {
            for (ItemBean bean : getData()) {
                bean.itemCheck = false;
            }
        }
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Reloads the rooms of the home.
     */
    public void refresh() {
        setNewData(getItemBeans(hid));
    }

    /**
     * Toggles the row at position.
     */
    public void check(int position) {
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
        for (ItemBean bean : getData()) {
            if (!bean.itemCheck) {
                return false;
            }
        }
        return true;
    }

    public void checkAll(boolean check) {
        for (ItemBean bean : getData()) {
            bean.itemCheck = check;
        }
        notifyDataSetChanged();
    }

    /**
     * Room ids of the checked rows in list order.
     */
    public List<Integer> getCheckIds() {
        List<Integer> list = new ArrayList<>();
        for (ItemBean bean : getData()) {
            if (bean.itemCheck) {
                list.add(bean.id);
            }
        }
        return list;
    }

    /**
     * Removes the row of this room.
     */
    public void removeItem(Integer roomId) {
        Iterator<ItemBean> it = getData().iterator();
        while (it.hasNext()) {
            if (it.next().id == roomId) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }
}
