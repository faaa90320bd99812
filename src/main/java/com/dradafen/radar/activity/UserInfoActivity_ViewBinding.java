/*
 * Binds UserInfoActivity's layout views to its fields and sends clicks from five views to the
 * activity's single onClick, then undoes both in unbind. The constructor finds each view by id
 * under a source view, which defaults to the window's decor view, and fails if a view is absent or
 * has the wrong type. Three clickable views are also stored as typed fields on the activity, while
 * the icon and exit views are kept only here so their listeners can be removed. unbind clears the
 * activity's fields and every listener, and may run only once.
 */
package com.dradafen.radar.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private UserInfoActivity target;

  /**
   * Kept so unbind can detach each click listener, including the two views that have no field on
   * the activity.
   */
  private View siNameView;
  private View siPhoneView;
  private View siPwdView;
  private View siIconView;
  private View btExitView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view exists only after the content view is set, so the activity must call
    // setContentView before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_phone, "field 'siPhone' and method 'onClick'");
    target.siPhone = Utils.castView(view, R.id.si_phone, "field 'siPhone'", DeviceSettingItem.class);
    siPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_pwd, "field 'siPwd' and method 'onClick'");
    target.siPwd = Utils.castView(view, R.id.si_pwd, "field 'siPwd'", DeviceSettingItem.class);
    siPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is bound here, so the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.si_icon, "method 'onClick'");
    siIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'onClick'");
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.siName = null;
    target.siPhone = null;
    target.siPwd = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    siNameView.setOnClickListener(null);
    siNameView = null;
    siPhoneView.setOnClickListener(null);
    siPhoneView = null;
    siPwdView.setOnClickListener(null);
    siPwdView = null;
    siIconView.setOnClickListener(null);
    siIconView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
  }
}
