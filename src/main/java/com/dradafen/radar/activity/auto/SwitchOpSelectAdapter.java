/*
 * Shows each ItemBean as one row of a single layout: the title on the left and the chosen command
 * hint on the right. When no hint is set yet, the row shows the "not set" string resource.
 */
package com.dradafen.radar.activity.auto;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class SwitchOpSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public SwitchOpSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_switch_op, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ItemBean bean) {
        holder.setText(R.id.item_title, bean.itemTitle);
        // A null or empty itemHint counts as not set.
        if (!TextUtils.isEmpty(bean.itemHint))
            holder.setText(R.id.item_content, bean.itemHint);
        else
            holder.setText(R.id.item_content, R.string.common_clock_page_un_set);
    }

}
