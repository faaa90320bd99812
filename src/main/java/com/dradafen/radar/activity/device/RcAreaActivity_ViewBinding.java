/*
 * Binds the view with id rv to RcAreaActivity's rvRoom list and releases it again on unbind.
 */
package com.dradafen.radar.activity.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds RcAreaActivity's area list.
 */
public class RcAreaActivity_ViewBinding implements Unbinder {
  private RcAreaActivity target;

  public RcAreaActivity_ViewBinding(RcAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RcAreaActivity_ViewBinding(RcAreaActivity target, View source) {
    this.target = target;

    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvRoom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RcAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw, and the field is then cleared so the
    // activity drops its reference to the list.
    this.target = null;

    target.rvRoom = null;
  }
}
