/*
 * Connects FirmwareActivity's annotated fields to the views of its layout and later disconnects
 * them. The constructor looks up each view by id inside the given root and assigns it with the
 * expected type; when only the activity is passed, that root is the window's decor view. The
 * rl_item row also gets a click listener that calls the activity's onClick. unbind clears every
 * field and that listener, so the activity no longer holds the views.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class FirmwareActivity_ViewBinding implements Unbinder {
  private FirmwareActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same row view it was set on.
   */
  private View rlItemView;

  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is missing or the view has
   * the wrong type, so the layout and the fields must stay in step.
   */
  public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.tvVersionNow = Utils.findRequiredViewAsType(source, R.id.tv_version_now, "field 'tvVersionNow'", TextView.class);
    target.tvSmallTipRight = Utils.findRequiredViewAsType(source, R.id.tv_small_tip_right, "field 'tvSmallTipRight'", TextView.class);
    target.itemNext = Utils.findRequiredViewAsType(source, R.id.item_next, "field 'itemNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'rlItem' and method 'onClick'");
    target.rlItem = Utils.castView(view, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    rlItemView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    target.tvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    target.pbUpdateProgress = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'pbUpdateProgress'", ProgressBar.class);
    target.tvUpdateState = Utils.findRequiredViewAsType(source, R.id.tv_update_state, "field 'tvUpdateState'", TextView.class);
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    FirmwareActivity target = this.target;
    // A second unbind throws instead of silently succeeding; target is cleared right after the
    // check so the check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.tvVersionNow = null;
    target.tvSmallTipRight = null;
    target.itemNext = null;
    target.rlItem = null;
    target.tvVersionNew = null;
    target.tvUpdateInfo = null;
    target.pbUpdateProgress = null;
    target.tvUpdateState = null;
    target.tvUpdateTip = null;
    target.bottomView = null;
    target.llUpdate = null;
    target.tbBack = null;

    // Detaching the listener stops later clicks on the row from reaching the released activity.
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
