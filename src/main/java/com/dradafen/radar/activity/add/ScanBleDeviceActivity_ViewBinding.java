/*
 * Binds the BLE scan screen's views into its fields. The two-argument constructor looks up each
 * view under the given root and stores it in the activity's fields. Only bt_retry gets a click
 * listener, and it calls onRetryViewClicked. unbind must be called at most once: it nulls every
 * field and detaches that single listener through the kept view reference.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds ScanBleDeviceActivity's scan, device list and failure views; bt_retry goes to onRetryViewClicked.
 */
public class ScanBleDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; null after unbind, which is what the double-unbind check tests.
   */
  private ScanBleDeviceActivity target;

  /**
   * Kept only so unbind can reach bt_retry and remove its listener.
   */
  private View btRetryView;

  /**
   * The decor view contains the whole window, so any id in the content layout can be found from
   * it.
   */
  public ScanBleDeviceActivity_ViewBinding(ScanBleDeviceActivity target) {
    // The decor view is the lookup root, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws, naming the quoted field, if its id is absent under source or the
   * view is not of the expected class.
   */
  public ScanBleDeviceActivity_ViewBinding(final ScanBleDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
    target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    // One lookup fills mBtRetry and also wires the retry handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    btRetryView = view;
    // The anonymous listener captures target; it stays attached until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here, because onRetryViewClicked takes no argument.
        target.onRetryViewClicked();
      }
    });
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
    target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
    target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    target.mTvSyHelp = Utils.findRequiredViewAsType(source, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
    // tb_menu is bound as a field only; this screen attaches no click listener to it.
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanBleDeviceActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.rvDevice = null;
    target.mTvState = null;
    target.mRlDeviceContainer = null;
    target.mRlScan = null;
    target.mRlConfigFail = null;
    target.mBtRetry = null;
    target.mTvFailReason = null;
    target.mTvFailureGuide = null;
    target.mSyHelp = null;
    target.mTvHelp = null;
    target.mTvSyHelp = null;
    target.mTbMenu = null;
    target.mIvScan = null;
    target.mTvTip = null;

    // Detaching the listener releases the captured activity reference held by the button.
    btRetryView.setOnClickListener(null);
    btRetryView = null;
  }
}
