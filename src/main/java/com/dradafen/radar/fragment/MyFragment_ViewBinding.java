/*
 * Links MyFragment to its inflated layout. The constructor finds each required view by id, stores
 * the ten declared ones in the fragment's fields, and attaches a debouncing listener to 13 views
 * that forwards every click to target.onClick. Views that only carry a click handler are kept in
 * private fields, so unbind can remove their listeners too. unbind reverses all of this and can
 * run only once.
 */
package com.dradafen.radar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.RoundImageView;
import com.dradafen.radar.ui.SettingItem;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MyFragment target;

  /**
   * References to every view that got a listener, kept only so unbind can detach them.
   */
  private View btUnbindView;
  private View siFirmwareView;
  private View siClearFirmwareView;
  private View siAboutView;
  private View siDataTemplateView;
  private View itemCheckHeartbeatView;
  private View rlTopView;
  private View siHomeView;
  private View siFeedbackView;
  private View siAppView;
  private View siThirdView;
  private View siShareView;
  private View siInputView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type; the quoted text
    // names the field in that error.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    // Views that are both a field and a click target are found once, then cast for the field,
    // remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.bt_unbind, "field 'btUnbind' and method 'onClick'");
    target.btUnbind = Utils.castView(view, R.id.bt_unbind, "field 'btUnbind'", Button.class);
    btUnbindView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; every accepted click goes to the same
    // MyFragment.onClick, which branches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_firmware, "field 'siFirmware' and method 'onClick'");
    target.siFirmware = Utils.castView(view, R.id.si_firmware, "field 'siFirmware'", SettingItem.class);
    siFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_clear_fw, "field 'siClearFirmware' and method 'onClick'");
    target.siClearFirmware = Utils.castView(view, R.id.si_clear_fw, "field 'siClearFirmware'", SettingItem.class);
    siClearFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onClick'");
    target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", SettingItem.class);
    siAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_data_template, "field 'si_data_template' and method 'onClick'");
    target.si_data_template = Utils.castView(view, R.id.si_data_template, "field 'si_data_template'", SettingItem.class);
    siDataTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_heartbeat, "field 'item_check_heartbeat' and method 'onClick'");
    target.item_check_heartbeat = Utils.castView(view, R.id.item_check_heartbeat, "field 'item_check_heartbeat'", ImageView.class);
    itemCheckHeartbeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPath is only assigned; it has no click handler, so no view reference is kept for it.
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    // rl_top, si_home, si_feedback, si_app, si_third, si_share and si_input have no field in
    // MyFragment; only their listeners are installed and remembered.
    view = Utils.findRequiredView(source, R.id.rl_top, "method 'onClick'");
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_home, "method 'onClick'");
    siHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_feedback, "method 'onClick'");
    siFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_app, "method 'onClick'");
    siAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_third, "method 'onClick'");
    siThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_share, "method 'onClick'");
    siShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_input, "method 'onClick'");
    siInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call fails fast here. MyFragment calls unbind once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means a later use of a bound view fails with a
    // NullPointerException instead of reaching a destroyed view.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDeviceCount = null;
    target.btUnbind = null;
    target.siFirmware = null;
    target.siClearFirmware = null;
    target.siAbout = null;
    target.si_data_template = null;
    target.item_check_heartbeat = null;
    target.tvPath = null;

    // Removing each listener drops the view's reference to target, and nulling the stored view
    // drops this object's reference to the view.
    btUnbindView.setOnClickListener(null);
    btUnbindView = null;
    siFirmwareView.setOnClickListener(null);
    siFirmwareView = null;
    siClearFirmwareView.setOnClickListener(null);
    siClearFirmwareView = null;
    siAboutView.setOnClickListener(null);
    siAboutView = null;
    siDataTemplateView.setOnClickListener(null);
    siDataTemplateView = null;
    itemCheckHeartbeatView.setOnClickListener(null);
    itemCheckHeartbeatView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    siHomeView.setOnClickListener(null);
    siHomeView = null;
    siFeedbackView.setOnClickListener(null);
    siFeedbackView = null;
    siAppView.setOnClickListener(null);
    siAppView = null;
    siThirdView.setOnClickListener(null);
    siThirdView = null;
    siShareView.setOnClickListener(null);
    siShareView = null;
    siInputView.setOnClickListener(null);
    siInputView = null;
  }
}
