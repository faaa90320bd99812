/*
 * Connects DeviceGuideActivity to its layout. It fills the toolbar, hint, help-link, OK-button,
 * container and static-IP fields (checkbox plus IP, mask and gateway inputs). It attaches
 * debounced click listeners to tb_menu, tv_show_help and bt_ok, all calling the same onClick. Any
 * missing required id throws during construction. unbind nulls every field, then detaches the
 * three listeners through views it kept for itself.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DeviceGuideActivity_ViewBinding implements Unbinder {
  private DeviceGuideActivity target;

  /**
   * The three click views are held here because unbind nulls the activity's fields before it
   * clears their listeners.
   */
  private View tbMenuClickView;

  private View tvShowHelpClickView;

  private View btOkClickView;

  public DeviceGuideActivity_ViewBinding(DeviceGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGuideActivity_ViewBinding(final DeviceGuideActivity target, View source) {
    this.target = target;

    View view;
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // A view that is both a field and a click source is found once, then cast-checked to TextView,
    // so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onClick'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuClickView = view;
    // All three listeners call the single target.onClick, so the activity must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'item1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_help, "field 'tvShowHelp' and method 'onClick'");
    target.tvShowHelp = Utils.castView(view, R.id.tv_show_help, "field 'tvShowHelp'", TextView.class);
    tvShowHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'rlVewContainer'", RelativeLayout.class);
    target.cbIp = Utils.findRequiredViewAsType(source, R.id.cb_ip, "field 'cbIp'", CheckBox.class);
    target.edIp = Utils.findRequiredViewAsType(source, R.id.ed_ip, "field 'edIp'", EditText.class);
    target.edMask = Utils.findRequiredViewAsType(source, R.id.ed_mask, "field 'edMask'", EditText.class);
    target.edGateway = Utils.findRequiredViewAsType(source, R.id.ed_gateway, "field 'edGateway'", EditText.class);
  }

  @Override
  public void unbind() {
    DeviceGuideActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbLeftMenu = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.tvGuide = null;
    target.item1 = null;
    target.tvShowHelp = null;
    target.btOk = null;
    target.rlVewContainer = null;
    target.cbIp = null;
    target.edIp = null;
    target.edMask = null;
    target.edGateway = null;

    // The target's fields are already null at this point, so listeners are removed through the
    // saved views.
    tbMenuClickView.setOnClickListener(null);
    tbMenuClickView = null;
    tvShowHelpClickView.setOnClickListener(null);
    tvShowHelpClickView = null;
    btOkClickView.setOnClickListener(null);
    btOkClickView = null;
  }
}
