/*
 * Lists the devices that need a configuration download as rows, and draws each row's button from
 * that row's state and progress. The row list is built once, in the constructor, from the device
 * manager's current device list. The activity then changes state and sortNum on the rows and asks
 * for a redraw, and convert maps those values onto the button.
 */
package com.dradafen.radar.activity.data_template;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有需要有配置的设备模型
 */
public class DataCreateTemplateAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Row states that the activity's download callbacks set; convert picks the button's look from
     * them.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_SUCCESS = 2;
    public static final int STATE_DOWNLOAD_ERROR = 3;

    public DataCreateTemplateAdapter() {
        super(R.layout.item_data_template_device, getItemBeans());
    }

    /**
     * 生成需要处理的Item数据
     */
    private static List<ItemBean> getItemBeans() {
        List<DeviceModel> deviceModels = DeviceDataManager.getInstance().getDeviceList();
        List<ItemBean> itemBeans = new ArrayList<>();

        // Devices whose product id contains either of two fixed codes get no row. A null product
        // id is checked before contains is called, so devices with a null id are kept.
        for (DeviceModel deviceModel: deviceModels) {
            //复制管理器没有任何配置，不需要配置
            if (deviceModel.getProductId() != null && deviceModel.getProductId().contains("02140001")
            || deviceModel.getProductId() != null && deviceModel.getProductId().contains("02140002")) {
                Log.d(TAG, "getItemBeans() called 复制器不需要");
                continue;
            }

            ItemBean itemBean = new ItemBean();
            itemBean.setItemTitle(deviceModel.getDeviceName());
            itemBean.obj = deviceModel;
            // id and modelId both take the device id; the activity later uses id as the key for
            // this device's data in the Backup.
            itemBean.id = deviceModel.getDeviceId();
            itemBean.modelId = deviceModel.getDeviceId();
            itemBean.sortNum = STATE_DEFAULT;
            itemBeans.add(itemBean);
        }

        return itemBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setBackgroundColor(R.id.item_title, mContext.getResources().getColor(R.color.divide_line));
        helper.setTextColor(R.id.item_title, mContext.getResources().getColor(R.color.black));

        // Registers the button so that taps reach the activity's OnItemChildClickListener.
        helper.addOnClickListener(R.id.btn_get_config);

        SubmitProcessButton btnGetConfig = helper.getView(R.id.btn_get_config);

        if (item.state == STATE_DEFAULT) {
            btnGetConfig.setProgress(0);
            helper.setText(R.id.btn_get_config, R.string.key_1139);
            btnGetConfig.setEnabled(true);
        } else if (item.state == STATE_DOWNLOADING) {
            btnGetConfig.setLoadingText(item.sortNum + "%");
            btnGetConfig.setProgress(item.sortNum);
            btnGetConfig.setEnabled(false);
        } else if (item.state == STATE_DOWNLOAD_SUCCESS) {
            btnGetConfig.setProgress(100);
            btnGetConfig.setEnabled(true);
        } else if (item.state == STATE_DOWNLOAD_ERROR) {
            btnGetConfig.setProgress(-1);
            btnGetConfig.setEnabled(true);
        }
    }
}
