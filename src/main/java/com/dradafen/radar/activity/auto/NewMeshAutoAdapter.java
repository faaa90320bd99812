/*
 * Renders the rows of an automation edit screen from WisdomEditBean entries. A MultiTypeDelegate
 * picks each row's layout from the entry's itemType, and convert fills the row in. Rows sit in a
 * draggable base adapter. The editable flag decides whether execute rows register click targets or
 * have swiping turned off, and several branches also depend on whether the current home user is an
 * admin.
 */
package com.dradafen.radar.activity.auto;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.ui.SwipeMenuLayout;

import java.util.List;

public class NewMeshAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {
    boolean showDelay = true;
    boolean editable;

    public NewMeshAutoAdapter(List<WisdomEditBean> data, boolean editable) {
        super(data);
        this.editable = editable;
        // The delegate reads itemType straight from the bean, so each bean's itemType must match
        // one of the ids registered below to get a layout.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean entity) {
                return entity.itemType;
            }
        });

        // Ids 1, 12, 15, 16, 2, 6, 7 and 8 each map to one layout, and convert has a branch for
        // each of them.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_auto_name)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(15, R.layout.item_auto_room)
                .registerItemType(16, R.layout.item_auto_universe)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.item_execute_continue)
                .registerItemType(8, R.layout.item_execute);
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * The new value affects only rows bound afterwards; rows already drawn keep their listeners
     * until they are rebound.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean item) {
        if (item.itemType == 1) {
            // An empty or null title shows the name placeholder in grey (0xFF999999); a set title
            // shows in dark grey (0xFF333333).
            helper.setText(R.id.item_hint, TextUtils.isEmpty(item.title) ? App.getApp().getString(R.string.add_scene_page_name_placehold) : item.title);
            helper.setTextColor(R.id.item_hint, TextUtils.isEmpty(item.title) ? 0xFF999999 : 0xFF333333);
            if (!AppHelper.isCurrentHomeAdmin()) {
                helper.setGone(R.id.item_icon, false);
            }
        } else if (item.itemType == 12) {
            // An icon of 0 means none was chosen, and the row falls back to the general scene
            // background.
            helper.setImageResource(R.id.item_auto_image, item.icon == 0 ? R.mipmap.bg_scene_general : item.icon);
        } else if (item.itemType == 2) {
            // Unchecked shows the closed switch image and checked shows the open one; type 16 does
            // the same using isUniverse.
            helper.setImageResource(R.id.item_icon, !item.isChecked ? R.mipmap.ic_close : R.mipmap.ic_open);
        } else if (item.itemType == 15) {
            helper.setText(R.id.item_hint, item.title);
            helper.setTextColor(R.id.item_hint, 0xFF333333);
        } else if (item.itemType == 16) {
            helper.setImageResource(R.id.item_icon, !item.isUniverse ? R.mipmap.ic_close : R.mipmap.ic_open);
        } else if (item.itemType == 6) {
            helper.setText(R.id.item_name, item.title);
        } else if (item.itemType == 7) {
            helper.setImageResource(R.id.item_icon, item.icon)
                    .setText(R.id.item_name, item.title)
                    .setText(R.id.item_hint, item.hint);
            if (!AppHelper.isCurrentHomeAdmin()) {
                helper.setGone(R.id.item_hint, false);
            }
        } else if (item.itemType == 8) {
            helper.setVisible(R.id.item_next, false);
            // A null hint is replaced in the bean itself, so later reads of item.hint see the
            // unset text.
            item.hint = item.hint == null ? App.getApp().getString(R.string.common_clock_page_un_set) : item.hint;
            // The colour follows the text: the unset text is drawn in the accent colour and any
            // other hint in grey. Because the comparison is by string, a hint that merely equals
            // that text also gets the accent colour.
            int color = item.hint.equals(App.getApp().getString(R.string.common_clock_page_un_set)) ? AppHelper.getColor(R.color.colorAccent) : Color.parseColor("#ff999999");
            helper.setImageResource(R.id.item_icon, item.icon)
                    .setText(R.id.item_name, Html.fromHtml(item.title))
                    .setText(R.id.item_hint, item.hint)
                    .setVisible(R.id.item_hint, true)
                    .setVisible(R.id.item_ll_hint, false)
                    .setTextColor(R.id.item_hint, color);
            helper.setVisible(R.id.item_set, AppHelper.isCurrentHomeAdmin());
            // mWisdomImplement is rebuilt from mAutoModel on each bind, so mAutoModel must be
            // non-null for type 8 rows, and any value set earlier on mWisdomImplement is replaced.
            item.mWisdomImplement = item.mAutoModel.toWisdomImplement();
            AppHelper.setSpecialItemViews(helper, item);
            helper.setGone(R.id.item_delay, false);
            helper.setGone(R.id.item_delay1, false);
            helper.setGone(R.id.item_hint_delay, false);
            // Only editable lists pass delete, settings, delay and icon clicks to the host.
            if (editable) {
                helper
                        .addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.item_set)
                        .addOnClickListener(R.id.item_delay)
                        .addOnClickListener(R.id.item_delay1)
                        .addOnClickListener(R.id.item_icon);
            } else {
                // In read-only mode, swiping is turned off on the SwipeMenuLayout that wraps
                // item_parent. If that parent is another type of view, the cast fails and the
                // exception is only printed.
                try {
                    View itemView = helper.getView(R.id.item_parent);
                    SwipeMenuLayout swipeLayout = (SwipeMenuLayout) itemView.getParent();
                    if (swipeLayout != null) swipeLayout.setSwipeEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
