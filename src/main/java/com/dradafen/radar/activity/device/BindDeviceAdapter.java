/*
 * Shows each ItemBean as a row with a title and a hint in the list of devices to bind.
 */
package com.dradafen.radar.activity.device;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class BindDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public BindDeviceAdapter(List<ItemBean> data) {
        super(R.layout.item_8key_bind_device,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // An empty hint is replaced by a fixed string resource and drawn in a second color, so a
        // row without its own hint looks different from one that has it.
        helper.setText(R.id.item_title,item.itemTitle)
                .setText(R.id.item_hint,TextUtils.isEmpty(item.itemHint)?mContext.getString(R.string.key_0348):item.itemHint)
                .setTextColor(R.id.item_hint,Color.parseColor(TextUtils.isEmpty(item.itemHint)?"#4FB3FE":"#999999"));
    }
}
