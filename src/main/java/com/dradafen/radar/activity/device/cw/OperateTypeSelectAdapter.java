/*
 * List adapter for execute-type rows: each row shows the item's title and, when itemContentVisible
 * is set, its hint text or a "not set" string.
 */
package com.dradafen.radar.activity.device.cw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class OperateTypeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public OperateTypeSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_execute_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setVisible(R.id.item_content, item.itemContentVisible);
        // A null hint falls back to the common_clock_page_un_set string; an empty string would
        // still be shown as is.
        if (item.itemHint == null) {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        } else {
            helper.setText(R.id.item_content, item.itemHint);
        }
    }
}
