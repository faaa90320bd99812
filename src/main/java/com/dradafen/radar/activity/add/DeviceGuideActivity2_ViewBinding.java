/*
 * Connects DeviceGuideActivity2 to its layout: it fills the hint TextView field and routes bt_ok
 * taps through a debouncing listener to the activity's onClick. unbind reverses both and can run
 * only once.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DeviceGuideActivity2_ViewBinding implements Unbinder {
  private DeviceGuideActivity2 target;

  private View btOkClickView;

  public DeviceGuideActivity2_ViewBinding(DeviceGuideActivity2 target) {
    // The decor view is used as the search root, so every view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGuideActivity2_ViewBinding(final DeviceGuideActivity2 target, View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGuideActivity2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
