/*
 * Fills the popup's three bound fields by looking up their view ids in the inflated layout.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets the
 * fields to null again.
 */
package com.dradafen.radar.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class AddDeviceTypePopupWindow_ViewBinding implements Unbinder {
  private AddDeviceTypePopupWindow target;

  public AddDeviceTypePopupWindow_ViewBinding(AddDeviceTypePopupWindow target, View source) {
    this.target = target;

    target.mItemCable = Utils.findRequiredViewAsType(source, R.id.item_cable, "field 'mItemCable'", TextView.class);
    target.mItemBle = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mItemBle'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddDeviceTypePopupWindow target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so no later call can reach the
    // popup through this binder.
    this.target = null;

    target.mItemCable = null;
    target.mItemBle = null;
    target.mRlParent = null;
  }
}
