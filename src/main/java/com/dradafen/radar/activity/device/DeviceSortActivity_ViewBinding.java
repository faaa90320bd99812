/*
 * Binds the sort screen's pager, tab bar and title to DeviceSortActivity and sends debounced taps
 * on the toolbar menu to onViewClicked; unbind clears those fields and that listener, once only.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.ScrollViewpager;
import com.dradafen.radar.ui.tablayout.TabLayout;

public class DeviceSortActivity_ViewBinding implements Unbinder {
  private DeviceSortActivity target;

  /**
   * Holds the menu view only so unbind can detach its listener; the activity has no field for the
   * menu.
   */
  private View view2131297195;

  public DeviceSortActivity_ViewBinding(DeviceSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSortActivity_ViewBinding(final DeviceSortActivity target, View source) {
    this.target = target;

    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
    View view;
    // A layout without tb_menu makes this lookup throw, even though no field stores the view.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSortActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDevice = null;
    target.tabRoom = null;
    target.mViewTitle = null;

    view2131297195.setOnClickListener(null);
    view2131297195 = null;
  }
}
