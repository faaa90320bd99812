/*
 * Shows each ItemBean as a row with its title and a selected or unselected check image, using the
 * layout id the caller passes in; getSelect reports which row is checked.
 */
package com.dradafen.radar.activity.auto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class ModeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ModeSelectAdapter(List<ItemBean> data, int layoutResId) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, (item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal));
    }


    /**
     * Returns the index of the first checked row, or -1 when no row is checked or the list is
     * empty.
     */
    public int getSelect() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                return i;
            }
        }
        return -1;
    }
}
