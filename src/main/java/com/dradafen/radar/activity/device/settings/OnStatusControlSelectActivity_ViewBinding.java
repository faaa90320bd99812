/*
 * Connects OnStatusControlSelectActivity's RecyclerView field to its layout and sends toolbar menu
 * clicks to onViewClicked. ButterKnife.bind(this) finds and builds this class, and unbind clears
 * both links once.
 */
package com.dradafen.radar.activity.device.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class OnStatusControlSelectActivity_ViewBinding implements Unbinder {
  private OnStatusControlSelectActivity target;

  private View tbMenu;

  public OnStatusControlSelectActivity_ViewBinding(OnStatusControlSelectActivity target) {
    // The decor view is the lookup root, so the content view must already be set, as initView does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OnStatusControlSelectActivity_ViewBinding(final OnStatusControlSelectActivity target, View source) {
    this.target = target;

    target.  rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    tbMenu = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnStatusControlSelectActivity target = this.target;
    // A second unbind call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target. rv = null;

    // Detaching the listener drops its reference to the activity.
    tbMenu.setOnClickListener(null);
    tbMenu = null;
  }
}
