/*
 * RecyclerView adapter that paints each color entry as a CircularView swatch from the item's
 * itemIcon color value. A white entry can be drawn in a light gray instead, when the adapter was
 * built with the white-background flag.
 */
package com.dradafen.radar.activity.device.cw;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.ui.CircularView;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Set only through the two-argument constructor; defaults to false.
     */
    boolean isWhiteBackground = false;

    public ColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color, data);
    }
    public ColorAdapter(List<ItemBean> data, boolean isWhiteBackground) {
        super(R.layout.item_color, data);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.getLayoutPosition();
        ((CircularView)helper.itemView).invalidate(item.itemIcon);
        // Pure white, with zero or full alpha, is swapped for 0xfff4f4f4 on a white background;
        // for example 0xffffffff becomes 0xfff4f4f4, while 0xffff0000 is drawn unchanged.
        if(item.itemIcon == 0x00ffffff || item.itemIcon == 0xffffffff){
            ((CircularView)helper.itemView).invalidate(isWhiteBackground?0xfff4f4f4:item.itemIcon);
        }else {
            ((CircularView)helper.itemView).invalidate(item.itemIcon);
        }
    }
}
