/*
 * Binds the add-BLE-device screen's views into its fields and routes clicks. The two-argument
 * constructor looks up each view under the given root and stores it in the activity's fields. It
 * attaches a debouncing listener to tb_menu, bt_fun1 and tb_back, and keeps a reference to each of
 * those three views. unbind must be called at most once, after construction: it nulls every field
 * and detaches the three listeners through the kept references.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds AddBleDeviceActivity's progress, device, room and group views; tb_back, tb_menu and bt_fun1 go to onClick.
 */
public class AddBleDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which marks the binding as spent.
   */
  private AddBleDeviceActivity target;

  /**
   * tb_back has no field on the activity, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View tbBackView;

  private View tbMenuView;

  private View btFun1View;

  public AddBleDeviceActivity_ViewBinding(AddBleDeviceActivity target) {
    // The decor view is the lookup root, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong type,
   * and the error names the quoted field or method.
   */
  public AddBleDeviceActivity_ViewBinding(final AddBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // One lookup serves both the tbMenu field and the click handler, so its error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onClick'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    tbMenuView = view;
    // The anonymous listener captures target, so the view holds the activity until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onClick with the clicked view, so that method
        // has to tell them apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.ivConfigProgress = Utils.findRequiredViewAsType(source, R.id.iv_config_progress, "field 'ivConfigProgress'", ImageView.class);
    target.ivConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'ivConfigSuccess'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onClick'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.tvRoomHint = Utils.findRequiredViewAsType(source, R.id.tv_room_hint, "field 'tvRoomHint'", TextView.class);
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
    target.tvGroupHint = Utils.findRequiredViewAsType(source, R.id.tv_group_hint, "field 'tvGroupHint'", TextView.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
    // line is bound as a plain View, with no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Bound only for its click: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onClick'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBleDeviceActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail the check above instead
    // of running again.
    this.target = null;

    target.tbTitle = null;
    target.tbMenu = null;
    target.ivConfigProgress = null;
    target.ivConfigSuccess = null;
    target.tvGuide = null;
    target.btFun1 = null;
    target.tvTip = null;
    target.rvDevice = null;
    target.rlAdd = null;
    target.tvRoomHint = null;
    target.rvRoom = null;
    target.rlRoom = null;
    target.tvGroupHint = null;
    target.rvGroup = null;
    target.line = null;

    // Removing the listeners drops the views' references to the activity held by the captured
    // listeners.
    tbBackView.setOnClickListener(null);
    tbBackView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    btFun1View.setOnClickListener(null);
    btFun1View = null;
  }
}
