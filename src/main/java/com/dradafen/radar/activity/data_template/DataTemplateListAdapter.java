/*
 * Builds one row for each Backup from TemplateManager whose isGenerate is true, keeping the Backup
 * in obj and showing its template name. The button label depends on businessType: key_1160 for 0
 * and key_1161 otherwise, matching import versus edit in DataTemplateListActivity.
 */
package com.dradafen.radar.activity.data_template;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.http.bean.Backup;

import java.util.ArrayList;
import java.util.List;

public class DataTemplateListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    int businessType;

    public DataTemplateListAdapter(int businessType) {
        // Rows are loaded in the super call, before businessType is assigned; only convert reads
        // businessType, when rows are bound.
        super(R.layout.item_data_template, getItemBeans());
        this.businessType = businessType;
    }

    private static List<ItemBean> getItemBeans() {
        List<Backup> backupList = TemplateManager.getInstance().getTemplateDataList();
        List<ItemBean> itemBeans = new ArrayList<>();

        for (Backup backup : backupList) {
            // Backups whose isGenerate is false get no row.
            if (backup.isGenerate()) {
                ItemBean itemBean = new ItemBean();
                itemBean.setItemTitle(backup.getTemplateName());
                itemBean.obj = backup;
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.addOnClickListener(R.id.btn_import);
        helper.setText(R.id.btn_import, App.getApp().getString(businessType == 0 ? R.string.key_1160 : R.string.key_1161));
    }

    /**
     * Queries TemplateManager again and replaces every row through setNewData.
     */
    public void notifyDataSetChangedCustom() {
        setNewData(getItemBeans());
    }
}
