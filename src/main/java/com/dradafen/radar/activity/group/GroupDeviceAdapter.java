/*
 * Displays a group's device rows and tracks per-row selection for the activity's edit mode. The
 * itemCheck flag on each ItemBean is the selection state. setEditMode and checkAll reset or set it
 * for every row and redraw the list, while check toggles one row. isCheckAll and getCheckNum scan
 * the rows for the activity's select-all label and selected count.
 */
package com.dradafen.radar.activity.group;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.DeviceModel;

import java.util.List;

public class GroupDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    boolean editMode;

    public GroupDeviceAdapter(List<ItemBean> data) {
        super(R.layout.item_group_device, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean offlineEnable = item.model instanceof DeviceModel;
        // Titles pass through Html.fromHtml, so markup in itemTitle is rendered rather than shown
        // as text; the check icon appears only while editMode is on, and the error icon only for
        // rows whose state is 2.
        helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle))
                .setText(R.id.item_hint, item.itemHint)
                .setGone(R.id.item_check, editMode)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setVisible(R.id.item_blink, false)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .addOnClickListener(R.id.item_blink);
        helper.setVisible(R.id.item_error, item.state == 2).addOnClickListener(R.id.item_error);
    }

    public void setEditMode(boolean edit) {
        this.editMode = edit;
        for (ItemBean bean :
                mData) {
            bean.itemCheck = false;
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void check(int position) {
        // Positions at or beyond the row count are ignored.
        if (position < getData().size()) {
            getData().get(position).itemCheck = !getData().get(position).itemCheck;
            notifyItemChanged(position);
        }
    }

    public void checkAll(boolean checked) {
        for (ItemBean scene : mData
        ) {
            scene.itemCheck = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * With no rows this returns true, so the select-all button then clears checks instead of
     * setting them.
     */
    public boolean isCheckAll() {
        for (ItemBean bean : getData()
        ) {
            if (!bean.itemCheck) {
                return false;
            }
        }
        return true;
    }

    public int getCheckNum() {
        int num = 0;
        for (ItemBean bean : getData()
        ) {
            if (bean.itemCheck) {
                num++;
            }
        }
        return num;
    }
}
