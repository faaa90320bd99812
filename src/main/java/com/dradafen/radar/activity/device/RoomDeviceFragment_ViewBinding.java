/*
 * ButterKnife view binding that sets RoomDeviceFragment's device list and empty view from a given
 * root and nulls them in unbind; a second unbind call throws.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds RoomDeviceFragment's device list and empty view.
 */
public class RoomDeviceFragment_ViewBinding implements Unbinder {
  private RoomDeviceFragment target;

  /**
   * There is only this constructor, so the caller must pass the fragment's inflated root, which
   * holds both ids.
   */
  public RoomDeviceFragment_ViewBinding(RoomDeviceFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomDeviceFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}
