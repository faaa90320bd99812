/*
 * Supplies a list adapter of local voice scene rows: each row pairs a title from the
 * local_voice_text string array with an id taken from the autoMeshID array, and shows the name of
 * the auto mesh looked up by that id. The first two titles are dropped, so list position p always
 * matches array index p + 2, both when the rows are built and when notifyDataSetChangedCustom
 * refreshes them.
 */
package com.dradafen.radar.activity.device.localvoice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.manager.auto.AutoMeshHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalVoiceTypeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public LocalVoiceTypeAdapter(int[] autoMeshID) {
        super(R.layout.item_local_voice_scene, getItemBean(autoMeshID));
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        // Only the content view gets a child click listener, so the host hears about it through
        // the adapter's item child click callback.
        helper.setText(R.id.item_content, AppHelper.getAutoMeshName2(AutoMeshHelper.getInstance().getAutoMesh(item.id)));
        helper.addOnClickListener(R.id.item_content);
    }

    public void notifyDataSetChangedCustom(int[] autoMeshID) {
        List<ItemBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            ItemBean bean = list.get(i);
            try {
                // The offset of two matches getItemBean; if autoMeshID is null or too short, the
                // exception is printed and the row keeps its old id.
                bean.id = autoMeshID[i + 2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    private static List<ItemBean> getItemBean(int[] autoMeshID) {

        String[] title = App.getApp().getResources().getStringArray(R.array.local_voice_text);
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            // Indices 0 and 1 are skipped; with five titles this yields three rows holding
            // autoMeshID[2] to autoMeshID[4].
            if (i <= 1) {
                continue;
            }
            ItemBean bean = new ItemBean();
            bean.itemTitle = title[i];
            try {
                bean.id = autoMeshID[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(bean);
        }
        return list;
    }
}
