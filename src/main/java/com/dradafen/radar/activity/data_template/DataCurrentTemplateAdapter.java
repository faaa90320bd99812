/*
 * Turns a template's device models into list rows. Each row's progress button and distribute
 * button are drawn from the row's send state and the shared edit flag. During a send the activity
 * writes state and sortNum into a row item and asks for that row to be redrawn, while setEdit
 * redraws every row.
 */
package com.dradafen.radar.activity.data_template;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class DataCurrentTemplateAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Mirror of the activity's edit flag. While it is true both row buttons are disabled and
     * greyed.
     */
    private boolean isEdit;




    public DataCurrentTemplateAdapter(Backup backup) {
        super(R.layout.item_data_template_distribute, getItemBeans(backup));

    }
    private static List<ItemBean> getItemBeans(Backup backup){
        List<DeviceModel> deviceModels = backup.getDeviceModelList();
        List<ItemBean> beanList = new ArrayList<>();
        for(DeviceModel m : deviceModels){
            // Models whose product id contains either listed id get no row, so row positions need
            // not match positions in the model list.
            if(m.getProductId().contains("02140001") || m.getProductId().contains("02140002"))
            {
                //Ignore
            }else{
                ItemBean bean = new ItemBean();
                bean.setItemTitle(m.getDeviceName());
                bean.obj = m;
                bean.id = m.getDeviceId();
                // modelId is the key the activity uses to find this device's data in the backup's
                // data map.
                bean.modelId = m.getDeviceId();
                bean.sortNum = 0;
                beanList.add(bean);
            }
        }

        return beanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean data) {
        helper.setText(R.id.item_title, data.itemTitle);

        // Registering these child views routes their clicks and long presses to the activity's
        // item child listeners.
        helper.addOnClickListener(R.id.item_distribute);
        helper.addOnLongClickListener(R.id.item_title);

        final SubmitProcessButton button = helper.getView(R.id.btn_progress);
        final Button btnDislt = helper.getView(R.id.item_distribute);
        // A recycled button keeps the last row's progress, so an idle row is reset first; the
        // colour below then replaces the normal drawable that setProgress(0) restores.
        if(data.state == 0){
            button.setProgress(0);
        }
        button.setEnabled(!isEdit);
        btnDislt.setEnabled(!isEdit);
        button.setBackgroundColor(isEdit?mContext.getResources().getColor(R.color.divide_line):mContext.getResources().getColor(R.color.colorAccent));
        btnDislt.setBackgroundColor(isEdit?mContext.getResources().getColor(R.color.divide_line):mContext.getResources().getColor(R.color.colorAccent));
        // State 1 is a send in progress: sortNum is shown as a percentage and the distribute
        // button is locked. States 2 and 3 set progress 100 and -1.
        if(data.state == 0){
            btnDislt.setEnabled(!isEdit);
        }else if(data.state == 1){
            button.setLoadingText(data.sortNum+"%");
            button.setProgress(data.sortNum);
            btnDislt.setEnabled(false);
        }else if(data.state == 2){
            button.setProgress(100);
            btnDislt.setEnabled(!isEdit);
        }else if(data.state == 3){
            button.setProgress(-1);
            btnDislt.setEnabled(!isEdit);
        }

    }


    /**
     * Redraws every row so button enabling and colours follow the new mode.
     */
    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

}
