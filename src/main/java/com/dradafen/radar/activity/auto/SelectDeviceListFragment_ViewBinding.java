/*
 * Assigns the fragment's rvDevice field from the inflated view and clears it again on unbind.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class SelectDeviceListFragment_ViewBinding implements Unbinder {
  private SelectDeviceListFragment target;

  public SelectDeviceListFragment_ViewBinding(SelectDeviceListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_device view or that view is not a RecyclerView.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceListFragment target = this.target;
    // The target is nulled after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
  }
}
