package com.dradafen.radar.activity.area;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.manager.HomeDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes (areas), one row each with the name and its rooms as the home's details show them; id is the
 * home id.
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
                bean.itemHint = AppHelper.getRoomFromHomeStr(home.getHomeId());
                bean.model = home;
                list.add(bean);
            }
        }
        setNewData(list);
    }
}
