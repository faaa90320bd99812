/*
 * Binds SelectIconActivity to its layout through ButterKnife. The constructor finds the icon
 * RecyclerView and the title-bar menu view and routes menu taps to onViewClicked, and unbind
 * releases both. The one-argument constructor searches the activity window's decor view.
 */
package com.dradafen.radar.activity.device.radar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class SelectIconActivity_ViewBinding implements Unbinder {
  private SelectIconActivity target;

  private View view7f0903ab;

  public SelectIconActivity_ViewBinding(SelectIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectIconActivity_ViewBinding(final SelectIconActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once with a descriptive error if the layout lacks rv_icon or it is not a
    // RecyclerView.
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0903ab = view;
    // DebouncingOnClickListener filters taps that arrive together, so a quick double tap on the
    // menu does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectIconActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIcon = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
