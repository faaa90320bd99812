/*
 * ButterKnife binding for HomeAddPopupWindow2. The constructor looks up the two items, the scroll
 * container and the two icons in the inflated layout and stores them in the popup's fields. unbind
 * clears those fields exactly once.
 */
package com.dradafen.radar.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class HomeAddPopupWindow2_ViewBinding implements Unbinder {
    private HomeAddPopupWindow2 target;

    public HomeAddPopupWindow2_ViewBinding(HomeAddPopupWindow2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
        target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
        target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", ScrollView.class);
        target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
        target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeAddPopupWindow2 target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItem1 = null;
        target.mItem2 = null;
        target.mRlParent = null;
        target.ivIcon1 = null;
        target.ivIcon2 = null;
    }
}
