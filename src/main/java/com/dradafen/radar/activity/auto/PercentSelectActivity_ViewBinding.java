/*
 * Binds PercentSelectActivity's seek bar and label by id and sends clicks on the toolbar menu item
 * to onViewClicked through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 * unbind undoes every step, so it can run only once; a second call throws.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class PercentSelectActivity_ViewBinding implements Unbinder {
  private PercentSelectActivity target;

  private View view7f0903ab;

  public PercentSelectActivity_ViewBinding(PercentSelectActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PercentSelectActivity_ViewBinding(final PercentSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPtvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'mPtvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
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
    PercentSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mPtvTemp = null;

    // Removing the listener drops its reference to the activity.
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
