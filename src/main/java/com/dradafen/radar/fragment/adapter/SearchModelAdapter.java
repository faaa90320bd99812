/*
 * Binds search results, each an ItemBean with an HTML title, a hint and an icon, to
 * item_search_model rows. Result rows for devices also show a blink button, and when showState is
 * on, an error marker for items whose state is 2. isExist and isExistLong let callers skip results
 * whose id is already listed.
 */
package com.dradafen.radar.fragment.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.iot.model.DeviceModel;

import java.util.List;

public class SearchModelAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    boolean showState = false;
    public SearchModelAdapter(List<ItemBean> data) {
        super(R.layout.item_search_model, data);
    }

    /**
     * Takes effect only when rows are bound again, because this does not call
     * notifyDataSetChanged.
     */
    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        boolean isDevice = item.model instanceof DeviceModel;
        // The title is parsed as HTML, so markup in itemTitle is rendered rather than shown as
        // text.
        helper.setText(R.id.item_title, Html.fromHtml(item.itemTitle))
                .setText(R.id.item_hint, item.itemHint)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_blink, isDevice)
                .addOnClickListener(R.id.item_blink);
        // With showState off, the error view is left as the layout or the recycled row set it.
        if(showState){
            helper.setVisible(R.id.item_error,item.state == 2)
                    .addOnClickListener(R.id.item_error);
        }
    }

    public boolean isExist(int deviceId) {
        for (ItemBean itemBean:getData()) {
            if(itemBean.id==deviceId){
                return true;
            }
        }
        return false;
    }
    /**
     * Compares against idLong, the long id field, and widens the int argument for the compare.
     */
    public boolean isExistLong(int deviceId) {
        for (ItemBean itemBean:getData()) {
            if(itemBean.idLong==deviceId){
                return true;
            }
        }
        return false;
    }
}
