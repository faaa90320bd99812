/*
 * Shows one icon per list item, picking the icon by row position and using a checked variant for
 * the single selected row. Moving the selection refreshes only the previously selected row and the
 * new one.
 */
package com.dradafen.radar.activity.device.radar;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.app.AppHelper;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Index of the highlighted row; defaults to the first row.
     */
    private int clickPosition = 0;
    public IconAdapter(List<ItemBean> list,int clickPosition) {
        super(R.layout.item_icon, list);
        this.clickPosition = clickPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int adapterPosition = helper.getLayoutPosition();
        // Icons are numbered from 1, so a row at position 2 gets icon 3, checked only when
        // clickPosition is also 2; the item's own data is not used.
        helper.setImageResource(R.id.item_icon, AppHelper.getSceneIconCheck(adapterPosition+1,adapterPosition==clickPosition));
        ImageView imageView = helper.getView(R.id.item_icon);
    }

    /**
     * 设置点击位置
     */
    public void setClickPosition(int position) {
        // The old row is refreshed before the field changes so it redraws unchecked; if the
        // position is unchanged, that row is refreshed twice.
        notifyItemChanged(clickPosition);
        clickPosition = position;
        notifyItemChanged(clickPosition);
    }

    /**
     * 获取点击位置
     */
    public int getClickPosition() {
        return clickPosition;
    }
}
