package com.dradafen.radar.activity.device.settings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

/**
 * The keys (channels) of a device for the custom power-on state: the key name and, as hint, the
 * state chosen for it (open, close or not set).
 */
public class OnStatusCotrolCustomListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public OnStatusCotrolCustomListAdapter(List<ItemBean> data) {
        super(R.layout.item_on_status_custom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint);
    }
}
