/*
 * Binds DeviceVirtualTypeActivity to its layout through ButterKnife. The constructor finds the
 * list RecyclerView and the title-bar menu view and routes menu taps to onViewClicked, and unbind
 * releases both. The one-argument constructor searches the activity window's decor view.
 */
package com.dradafen.radar.activity.device.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DeviceVirtualTypeActivity_ViewBinding implements Unbinder {
  private DeviceVirtualTypeActivity target;

  private View view7f0903ab;

  public DeviceVirtualTypeActivity_ViewBinding(DeviceVirtualTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVirtualTypeActivity_ViewBinding(final DeviceVirtualTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // The layout id rv fills the rvRoom field; a missing view or one that is not a RecyclerView
    // fails at once with a descriptive error.
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvRoom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0903ab = view;
    // Taps that arrive together are filtered here, in addition to the activity's own
    // isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVirtualTypeActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoom = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
