package com.dradafen.radar.activity.device;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

/**
 * The networks (homes) a device belongs to, by network key in id; the current network is marked.
 */
public class RcAreaAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private final int currentKey;

    public RcAreaAdapter(int currentKey, List<ItemBean> data) {
        super(R.layout.item_rc_area, data);
        this.currentKey = currentKey;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setVisible(R.id.item_check, item.id == currentKey)
                .setImageResource(R.id.item_check, R.mipmap.ic_day_select);
    }
}
