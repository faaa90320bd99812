/*
 * Adapter that shows each ItemBean in the sort list as a named row without an icon, letting taps
 * on the sort control and long presses on the row reach the adapter's child listeners.
 */
package com.dradafen.radar.activity.auto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.telink.ble.mesh.util.LogUtil;

import java.util.List;

public class AutoMeshSortAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    List<WisdomModel> infoList;
    private boolean editable;

    public AutoMeshSortAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.i(TAG, "item.id:" + item.id);
        helper.setVisible(R.id.item_icon, false);
        helper.setText(R.id.item_name, item.itemTitle);
        // The row at layout position 0 hides its sort control, so the first entry offers none.
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
        helper.addOnLongClickListener(R.id.item_view);
    }
}
