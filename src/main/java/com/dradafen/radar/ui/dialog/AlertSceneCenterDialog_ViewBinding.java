/*
 * Looks up the views of an AlertSceneCenterDialog by resource id inside a root view and writes
 * them straight into the dialog's fields, using ButterKnife's Unbinder and Utils helpers. The
 * constructors fill the fields once, and unbind later sets every one of them back to null. unbind
 * works only once per binding object.
 */
package com.dradafen.radar.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class AlertSceneCenterDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are written; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private AlertSceneCenterDialog target;

  public AlertSceneCenterDialog_ViewBinding(AlertSceneCenterDialog target) {
    // Searches from the window's decor view, so the dialog's layout must already be set when this
    // constructor runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public AlertSceneCenterDialog_ViewBinding(AlertSceneCenterDialog target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has the wrong class; fields assigned before a failing lookup stay set.
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    // No class is checked here, so any view type may carry this id.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbCw = Utils.findRequiredViewAsType(source, R.id.sb_cw, "field 'sbCw'", SeekBar.class);
    target.ptvCw = Utils.findRequiredViewAsType(source, R.id.ptv_cw, "field 'ptvCw'", TextView.class);
    // These three ids must be DeviceSettingItem views or subclasses of it.
    target.siInterval = Utils.findRequiredViewAsType(source, R.id.si_interval, "field 'siInterval'", DeviceSettingItem.class);
    target.siCycle = Utils.findRequiredViewAsType(source, R.id.si_cycle, "field 'siCycle'", DeviceSettingItem.class);
    target.siFind = Utils.findRequiredViewAsType(source, R.id.si_find, "field 'siFind'", DeviceSettingItem.class);
  }

  @Override
  public void unbind() {
    AlertSceneCenterDialog target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, the dialog no longer holds its views, and dialog code that reads these fields
    // afterwards gets null.
    target.mItemTitle = null;
    target.mRvAuto = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mRlParent = null;
    target.mRlContent = null;
    target.sbLight = null;
    target.ptvLight = null;
    target.sbCw = null;
    target.ptvCw = null;
    target.siInterval = null;
    target.siCycle = null;
    target.siFind = null;
  }
}
