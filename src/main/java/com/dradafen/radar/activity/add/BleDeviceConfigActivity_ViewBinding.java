/*
 * Binds each view of the provisioning screen to BleDeviceConfigActivity's fields by id and wires
 * four of them, the back icon, bt_fun1, bt_fun2 and bt_retry, to its onClick, passing the clicked
 * view so onClick can switch on its id. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. unbind may be called only once: it
 * nulls each field, detaches the four listeners and drops the view references this class keeps.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceConfigStateView;

public class BleDeviceConfigActivity_ViewBinding implements Unbinder {
  private BleDeviceConfigActivity target;

  /**
   * Views with click listeners are held here so unbind can remove the listeners after the
   * activity's fields are cleared; btBackView holds the tb_back icon.
   */
  private View btBackView;

  private View btFun1View;

  private View btFun2View;

  private View btRetryView;

  public BleDeviceConfigActivity_ViewBinding(BleDeviceConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleDeviceConfigActivity_ViewBinding(final BleDeviceConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tb_back, "field 'tbBack' and method 'onClick'");
    target.tbBack = Utils.castView(view, R.id.tb_back, "field 'tbBack'", ImageView.class);
    btBackView = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // double tap does not finish or start activities twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without handlers are only looked up and cast; a view of another type fails the cast
    // with an error naming the field.
    target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ivCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'ivCircleSuccess'", ImageView.class);
    target.tvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'tvCircleSuccess'", TextView.class);
    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    target.rlCircleImage = Utils.findRequiredViewAsType(source, R.id.rl_circle_image, "field 'rlCircleImage'", RelativeLayout.class);
    target.rlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'rlPic'", RelativeLayout.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.configStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'configStateView1'", DeviceConfigStateView.class);
    target.configStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'configStateView2'", DeviceConfigStateView.class);
    target.configStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'configStateView3'", DeviceConfigStateView.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onClick'");
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    btFun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onClick'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    btFun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.ivFailure = Utils.findRequiredViewAsType(source, R.id.iv_failure, "field 'ivFailure'", ImageView.class);
    target.tvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'tvFailureGuide'", TextView.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onClick'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btApMode = Utils.findRequiredViewAsType(source, R.id.bt_ap_mode, "field 'btApMode'", Button.class);
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BleDeviceConfigActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbLeftMenu = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ivCircleSuccess = null;
    target.tvCircleSuccess = null;
    target.ivCircleProgress = null;
    target.tvProgress = null;
    target.llText = null;
    target.tvTimeLeft = null;
    target.rlCircleImage = null;
    target.rlPic = null;
    target.tvGuide = null;
    target.configStateView1 = null;
    target.configStateView2 = null;
    target.configStateView3 = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.rlConfigIng = null;
    target.ivFailure = null;
    target.tvFailureGuide = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btApMode = null;
    target.rlConfigFail = null;

    // Removing the listeners releases the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btFun2View.setOnClickListener(null);
    btFun2View = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
  }
}
