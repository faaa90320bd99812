/*
 * Shows ItemBean rows of five kinds in a draggable list, and a MultiTypeDelegate picks each row's
 * layout from the bean's itemType. Title-like rows only get their text. Menu rows get an icon, a
 * hint label and child click listeners on both views. setClickScene stores a selected position and
 * redraws the whole list, and getClickScene reads it back.
 */
package com.dradafen.radar.activity.auto;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;

import java.util.List;

public class ShowMenuAdapter extends BaseItemDraggableAdapter<ItemBean,BaseViewHolder> {
    /**
     * These values must match the itemType stored on each ItemBean, because the delegate maps that
     * field straight to a layout; for example, itemType 3 resolves to item_menu.
     */
    public static int TYPE_ONLINE_STATE=1;
    public static int TYPE_TITLE=2;
    public static int TYPE_NORMAL=3;
    public static int TYPE_SHOW=4;
    public static int TYPE_MIX_SHOW=5;
    /**
     * Holds the position last passed to setClickScene; it stays -1 until the first call.
     */
    private int mSelected = -1;
    private int targetMode;


    /**
     * The layoutResId argument is not used, since every layout comes from the type registrations
     * below.
     */
    public ShowMenuAdapter(int layoutResId, List<ItemBean> data) {
        super(data);

        this.mData =data;

        // The delegate has to be set before the item types are registered, because
        // registerItemType is called on the object getMultiTypeDelegate returns.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        // Online-state and title rows show item_title; the other types show item_icon and item_hint.
        getMultiTypeDelegate()
                .registerItemType(TYPE_ONLINE_STATE, R.layout.item_operation_mode)
                .registerItemType(TYPE_TITLE, R.layout.item_operation_mode)
                .registerItemType(TYPE_NORMAL, R.layout.item_menu)
                .registerItemType(TYPE_SHOW, R.layout.item_menu)
                .registerItemType(TYPE_MIX_SHOW, R.layout.item_menu);

    }


    @Override
    protected void convert(BaseViewHolder holder, ItemBean bean) {
        // Both header kinds use item_operation_mode, so only item_title is set and no click
        // listeners are added to them.
        if (bean.itemType==TYPE_ONLINE_STATE||bean.itemType==TYPE_TITLE) {
            holder.setText(R.id.item_title,bean.itemTitle);
        }else {

            // 设置图标及名称，未指定图标时使用默认图标
            if (bean.itemIconCheck==0) {

                holder.setText(R.id.item_hint,bean.itemTitle).setImageResource(R.id.item_icon,R.mipmap.ic_mode_3_checked);

            }else{

                holder.setText(R.id.item_hint,bean.itemTitle).setImageResource(R.id.item_icon,bean.itemIconCheck);
            }

            // A row titled "+" (any letter case) becomes the add tile: its hint is hidden and the
            // icon chosen above is replaced with the add icon.
            if("+".equalsIgnoreCase(bean.itemTitle)){
                holder.setVisible(R.id.item_hint,false);
                holder.setImageResource(R.id.item_icon,R.mipmap.ic_cwdownlight_add_mode);
            }else {
                holder.setVisible(R.id.item_hint,true);
                // Editable rows of the three menu types get a trailing ">"; for example, "Sleep"
                // with editable true shows "Sleep>".
                if (bean.itemType==TYPE_SHOW||bean.itemType==TYPE_MIX_SHOW) {
                    holder.setText(R.id.item_hint,bean.itemTitle+(bean.editable?">":""));
                }else if (bean.itemType==TYPE_NORMAL) {
                    holder.setText(R.id.item_hint,bean.itemTitle+(bean.editable?">":""));
                }
            }
            // These register child clicks, so taps on the icon or hint reach the adapter's
            // item-child-click listener rather than only the row click.
            holder.addOnClickListener(R.id.item_icon)
                    .addOnClickListener(R.id.item_hint);
        }

    }


    /**
     * This redraws every row, not only the old and new positions.
     */
    public void setClickScene(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public int getClickScene() {
        return mSelected;
    }

}
