/*
 * Connects WkqOpSelectActivity to its layout: the RecyclerView found under R.id.rv goes into mRv,
 * and clicks on the tb_menu view call onViewClicked.
 */
package com.dradafen.radar.activity.auto.wkq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class WkqOpSelectActivity_ViewBinding implements Unbinder {
  private WkqOpSelectActivity target;

  private View tbMenuView;

  public WkqOpSelectActivity_ViewBinding(WkqOpSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WkqOpSelectActivity_ViewBinding(final WkqOpSelectActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run the save handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WkqOpSelectActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
