/*
 * ButterKnife view binding that fills DeviceUpdateActivity's view fields from a root view and
 * clears them again. The one-argument constructor hands the window's decor view to the
 * two-argument one. That constructor looks up each id under the given root and casts it to the
 * field's type. unbind nulls the stored target first and then every bound field, so binding must
 * come after the content view is set and before any field is read.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Binds DeviceUpdateActivity's update progress, state, version and item views.
 */
public class DeviceUpdateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private DeviceUpdateActivity target;

  public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
    // The decor view is the lookup root, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view searched for every id below, so it must contain all of them.
   */
  public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is missing, and the quoted field text names
    // the field in that error; the class argument casts the found view.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.pbUpdateProgress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'pbUpdateProgress'", ProgressBar.class);
    target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    target.tvVersionNow = Utils.findRequiredViewAsType(source, R.id.tv_version_now, "field 'tvVersionNow'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.tvSmallTipRight = Utils.findRequiredViewAsType(source, R.id.tv_small_tip_right, "field 'tvSmallTipRight'", TextView.class);
    target.itemNext = Utils.findRequiredViewAsType(source, R.id.item_next, "field 'itemNext'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    // bottomView is bound as a plain View with no cast, so its layout type can change without
    // touching this line.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", TextView.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the field can be cleared before the views are released.
    DeviceUpdateActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call fails at the null check above.
    this.target = null;

    // After this every bound field is null; activity code that reads a view after unbind gets a
    // NullPointerException.
    target.tbBack = null;
    target.pbUpdateProgress = null;
    target.tvUpdateState = null;
    target.tvUpdateInfo = null;
    target.tvVersionNew = null;
    target.tvVersionNow = null;
    target.itemTitle = null;
    target.tvSmallTipRight = null;
    target.itemNext = null;
    target.rlItem = null;
    target.bottomView = null;
    target.tvUpdateTip = null;
    target.llUpdate = null;
  }
}
