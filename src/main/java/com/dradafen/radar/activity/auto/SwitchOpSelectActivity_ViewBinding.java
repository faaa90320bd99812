/*
 * Connects SwitchOpSelectActivity to its views: it fills mRv with the rv RecyclerView and sends
 * debounced clicks on tb_menu to onViewClicked. unbind undoes both and can run only once.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class SwitchOpSelectActivity_ViewBinding implements Unbinder {
  private SwitchOpSelectActivity target;

  private View view7f0903ab;

  public SwitchOpSelectActivity_ViewBinding(SwitchOpSelectActivity target) {
    // Uses the window's decor view as the root for the view search, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchOpSelectActivity_ViewBinding(final SwitchOpSelectActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks rv or tb_menu.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // The tb_menu view is kept here so unbind can remove its click listener.
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchOpSelectActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
