/*
 * ButterKnife binding for HomeAddPopupWindow. The constructor fills the twelve item fields and the
 * scroll container from the inflated layout, and unbind sets them all back to null once. The
 * assignments must match the @BindView fields of HomeAddPopupWindow. Every id must exist in the
 * layout with the expected type, or the popup's constructor throws during binding.
 */
package com.dradafen.radar.ui.popwindow;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class HomeAddPopupWindow_ViewBinding implements Unbinder {
    private HomeAddPopupWindow target;

    public HomeAddPopupWindow_ViewBinding(HomeAddPopupWindow target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not a TextView; the quoted name
        // tells which field failed.
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
        target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
        target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item_3, "field 'mItem3'", TextView.class);
        target.mItem4 = Utils.findRequiredViewAsType(source, R.id.item_4, "field 'mItem4'", TextView.class);
        target.mItem5 = Utils.findRequiredViewAsType(source, R.id.item_5, "field 'mItem5'", TextView.class);
        target.mItem6 = Utils.findRequiredViewAsType(source, R.id.item_6, "field 'mItem6'", TextView.class);
        target.mItem7 = Utils.findRequiredViewAsType(source, R.id.item_7, "field 'mItem7'", TextView.class);
        target.mItem8 = Utils.findRequiredViewAsType(source, R.id.item_8, "field 'mItem8'", TextView.class);
        target.mItem9 = Utils.findRequiredViewAsType(source, R.id.item_9, "field 'mItem9'", TextView.class);
        target.mItem10 = Utils.findRequiredViewAsType(source, R.id.item_10, "field 'mItem10'", TextView.class);
        target.mItem11 = Utils.findRequiredViewAsType(source, R.id.item_11, "field 'mItem11'", TextView.class);
        target.mItem12 = Utils.findRequiredViewAsType(source, R.id.item_12, "field 'mItem12'", TextView.class);
        // rl_parent must be a ScrollView in the layout for this lookup to pass.
        target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", ScrollView.class);
    }

    @Override
    public void unbind() {
        HomeAddPopupWindow target = this.target;
        // Unbinding twice throws here, because the first call nulls target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the popup's references to the views; click listeners already
        // set on those views stay attached to them.
        target.mItem1 = null;
        target.mItem2 = null;
        target.mItem3 = null;
        target.mItem4 = null;
        target.mItem5 = null;
        target.mItem6 = null;
        target.mItem7 = null;
        target.mItem8 = null;
        target.mItem9 = null;
        target.mItem10 = null;
        target.mItem11 = null;
        target.mItem12 = null;
        target.mRlParent = null;
    }
}
