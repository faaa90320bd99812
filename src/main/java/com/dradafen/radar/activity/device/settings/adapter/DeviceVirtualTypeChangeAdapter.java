package com.dradafen.radar.activity.device.settings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual device types (R.array.devices_virtual_type_name / _value, parallel arrays), one row
 * each with id = index in the arrays; the row with id checkId is checked (-1: none).
 */
public class DeviceVirtualTypeChangeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public int checkId;
    private final int[] values;

    public DeviceVirtualTypeChangeAdapter(int checkId) {
        super(R.layout.item_device_virtual_type, getItemBeans());
        this.checkId = checkId;
        this.values = App.getApp().getResources().getIntArray(R.array.devices_virtual_type_value);
    }

    private static List<ItemBean> getItemBeans() {
        String[] names = App.getApp().getResources().getStringArray(R.array.devices_virtual_type_name);
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new ItemBean(i, false, names[i]));
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.id == checkId ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Checks the row with this id.
     */
    public void check(int id) {
        checkId = id;
        notifyDataSetChanged();
    }

    /**
     * The virtual type value of the checked row (an index error when none is checked).
     */
    public int getCheckedValue() {
        return values[checkId];
    }
}
