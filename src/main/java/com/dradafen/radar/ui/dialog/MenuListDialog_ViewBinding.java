/*
 * Looks up the views of a MenuListDialog by resource id inside a root view and writes them
 * straight into 27 dialog fields through ButterKnife's Utils. The constructors fill the fields
 * once, and unbind sets the same 27 fields back to null. Because the assignments use the fields
 * directly, those fields in MenuListDialog must be accessible from this package and keep exactly
 * these names and types. Changing a view's class or id in the layout means changing the matching
 * line here.
 */
package com.dradafen.radar.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class MenuListDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog; it is set to null by unbind so a repeated unbind can be detected.
   */
  private MenuListDialog target;

  public MenuListDialog_ViewBinding(MenuListDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that holds all of these ids can be passed instead of the decor view.
   */
  public MenuListDialog_ViewBinding(MenuListDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
    // the view has another class. Fields assigned before the failing line stay set, and the ones
    // after it stay unset.
    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", ImageView.class);
    target.mItemColor = Utils.findRequiredViewAsType(source, R.id.item_color, "field 'mItemColor'", ImageView.class);
    target.mAlertList = Utils.findRequiredViewAsType(source, R.id.alert_list, "field 'mAlertList'", RecyclerView.class);
    target.mItemClose = Utils.findRequiredViewAsType(source, R.id.item_close, "field 'mItemClose'", ImageView.class);
    target.mRlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'mRlScene'", RelativeLayout.class);
    // These three seek bars sit in the containers bound later as mRlLight, mRlSaturation and
    // mRlSpeed, with icons mIvLight, mIvSaturation and mIvSpeed.
    target.mSbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'mSbLight'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mRlParams = Utils.findRequiredViewAsType(source, R.id.rl_params, "field 'mRlParams'", RelativeLayout.class);
    // The "old" speed control is bound as a group: label, seek bar, RelativeLayout container and
    // the icon mIvSpeedOld.
    target.mTvSpeedOld = Utils.findRequiredViewAsType(source, R.id.tv_speed_old, "field 'mTvSpeedOld'", TextView.class);
    target.mSbSpeedOld = Utils.findRequiredViewAsType(source, R.id.sb_speed_old, "field 'mSbSpeedOld'", SeekBar.class);
    target.mRlSpeedOld = Utils.findRequiredViewAsType(source, R.id.rl_speed_old, "field 'mRlSpeedOld'", RelativeLayout.class);
    // Despite the Rl prefix, these five containers are typed LinearLayout, so their layout
    // elements must be LinearLayout or a subclass of it.
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", LinearLayout.class);
    target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", LinearLayout.class);
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", LinearLayout.class);
    target.mRlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'mRlTemp'", LinearLayout.class);
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'mRlTime'", LinearLayout.class);
    target.mIvSpeedOld = Utils.findRequiredViewAsType(source, R.id.iv_speed_old, "field 'mIvSpeedOld'", ImageView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
    target.mIvSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    // Temperature and time seek bars, bound like the others but under names without the m prefix.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'sbTime'", SeekBar.class);
    target.ptvTime = Utils.findRequiredViewAsType(source, R.id.ptv_time, "field 'ptvTime'", TextView.class);
    target.ptvTime2 = Utils.findRequiredViewAsType(source, R.id.ptv_time2, "field 'ptvTime2'", TextView.class);
    // Unlike mRlTime, this container is typed RelativeLayout.
    target.mRlTime2 = Utils.findRequiredViewAsType(source, R.id.rl_time2, "field 'mRlTime2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MenuListDialog target = this.target;
    // A second unbind on the same binding object throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // After this point, dialog code that reads any of these fields gets null.
    target.mItemEdit = null;
    target.mItemColor = null;
    target.mAlertList = null;
    target.mItemClose = null;
    target.mRlScene = null;
    target.mSbLight = null;
    target.mSbSaturation = null;
    target.mSbSpeed = null;
    target.mTvBack = null;
    target.mRlParams = null;
    target.mTvSpeedOld = null;
    target.mSbSpeedOld = null;
    target.mRlSpeedOld = null;
    target.mRlLight = null;
    target.mRlSaturation = null;
    target.mRlSpeed = null;
    target.mRlTemp = null;
    target.mRlTime = null;
    target.mIvSpeedOld = null;
    target.mIvLight = null;
    target.mIvSaturation = null;
    target.mIvSpeed = null;
    target.sbTemp = null;
    target.sbTime = null;
    target.ptvTime = null;
    target.ptvTime2 = null;
    target.mRlTime2 = null;
  }
}
