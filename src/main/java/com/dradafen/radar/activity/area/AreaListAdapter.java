package com.dradafen.radar.activity.area;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes (areas), one row each with the name and the number of rooms; id is the home
 * id.
 */
public class AreaListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public AreaListAdapter(List<ItemBean> data) {
        super(R.layout.item_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint);
    }

    /**
     * Reloads the rows from HomeDataManager.
     */
    public void refresh() {
        List<ItemBean> list = new ArrayList<>();
        List<HomeModel> homes = HomeDataManager.getInstance().getHomeList();
        if (homes != null) {
            for (HomeModel home : homes) {
                ItemBean bean = new ItemBean();
                bean.id = home.getHomeId();
                bean.itemTitle = home.getHomeName();
                List<?> rooms = RoomDataManager.getInstance().getRoomList(home.getHomeId());
                bean.itemHint = String.valueOf(rooms == null ? 0 : rooms.size());
                bean.model = home;
                list.add(bean);
            }
        }
        setNewData(list);
    }
}
