/*
 * Wires a GroupAddActivity instance to its layout. The constructor looks up each view by id, casts
 * it to the field's type and stores it in the activity. It also routes clicks on the name item and
 * the toolbar menu to target.onClick. unbind reverses this, clearing the activity's view fields
 * and both click listeners so the views no longer reference the activity. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
 */
package com.dradafen.radar.activity.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.NoScrollViewPager;
import com.dradafen.radar.ui.tablayout.TabLayout;

public class GroupAddActivity_ViewBinding implements Unbinder {
  private GroupAddActivity target;

  private View siNameView;

  private View tbMenuView;

  public GroupAddActivity_ViewBinding(GroupAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has another type; the
   * quoted text names the field or method in that error message.
   */
  public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    // Views that carry a listener are kept in fields so that unbind can detach their listeners
    // later.
    siNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", NoScrollViewPager.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupAddActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than on views that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.siName = null;
    target.tabTitle = null;
    target.vpView = null;
    target.tvState = null;
    target.ivState = null;
    target.rlState = null;

    siNameView.setOnClickListener(null);
    siNameView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
