/*
 * Shows one row per device model of a Backup, titled with the device name. The DeviceModel is kept
 * in the row's obj field so DataEditTemplateActivity can remove it from the backup later.
 */
package com.dradafen.radar.activity.data_template;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DataEditTemplateAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public DataEditTemplateAdapter(Backup backup) {
        super(R.layout.item_data_edit_template, getItemBeans(backup));
    }

    /**
     * Rows follow getDeviceModelList order, so a row's position matches that list's index when the
     * adapter is built. Both id and modelId take the device id, and DataEditTemplateActivity uses
     * modelId as the data-map key on delete.
     */
    private static List<ItemBean> getItemBeans(Backup backup) {
        List<DeviceModel> deviceModelList = backup.getDeviceModelList();
        List<ItemBean> itemBeans = new ArrayList<>();
        for (DeviceModel deviceModel : deviceModelList) {
            ItemBean itemBean = new ItemBean();
            itemBean.setItemTitle(deviceModel.getDeviceName());
            itemBean.obj = deviceModel;
            itemBean.id = deviceModel.getDeviceId();
            itemBean.modelId = deviceModel.getDeviceId();
            itemBean.sortNum = 0;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        // Registers a child click on item_distribute and a child long click on the title;
        // DataEditTemplateActivity listens only for the long click.
        helper.addOnClickListener(R.id.item_distribute);
        helper.addOnLongClickListener(R.id.item_title);
    }
}
