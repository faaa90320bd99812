/*
 * Connects a DirectionListActivity to its layout by assigning its rv RecyclerView field and
 * routing clicks on the tb_share view to the activity's onClick method. The unbind method reverses
 * both bindings so the views stop referencing the activity.
 */
package com.dradafen.radar.activity.device.radar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DirectionListActivity_ViewBinding implements Unbinder {
  private DirectionListActivity target;

  private View view7f0903ae;

  @UiThread
  public DirectionListActivity_ViewBinding(DirectionListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectionListActivity_ViewBinding(final DirectionListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    // Kept so unbind can detach this listener later.
    view7f0903ae = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectionListActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    // Removes the listener first so the view no longer holds the anonymous listener that captures
    // the activity.
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
  }
}
