package com.dradafen.radar.activity.add;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

/**
 * Devices found by a scan, one row each with the product icon and name; the scan screens add the
 * rows as they find devices.
 */
public class ScanDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public ScanDeviceAdapter(List<ItemBean> data) {
        super(R.layout.item_scan_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon);
    }
}
