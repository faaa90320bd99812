/*
 * When constructed, it looks up the list and the empty view by id in the inflated source and
 * writes them into the target's fields. unbind nulls those fields and forgets the target, so it
 * can run only once.
 */
package com.dradafen.radar.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds DeviceListFragment's device list and empty view.
 */
public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}
