/*
 * Shows each ItemBean as a row with its title and either its chosen value or a not-set
 * placeholder.
 */
package com.dradafen.radar.activity.auto.wkq;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class WkqOpSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public WkqOpSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_switch_op, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);

        // A null or empty itemHint shows the placeholder; on the selection page a picker fills
        // itemHint.
        if (!TextUtils.isEmpty(item.itemHint)) {
            helper.setText(R.id.item_content, item.itemHint);
        } else {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        }
    }
}
