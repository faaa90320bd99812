/*
 * Connects ExistSensorActivity's @BindView fields and its onClick handler to the views of its
 * layout. The constructor looks up each id in the source view and casts it to the field's type.
 * For the six clickable ids it installs a debouncing listener that forwards the clicked view to
 * target.onClick. unbind reverses this by clearing every field, detaching each listener and
 * dropping the held views, and a second call throws.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class ExistSensorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ExistSensorActivity target;

  /**
   * These views are held only so that unbind can remove their click listeners.
   */
  private View siSensitivityView;
  private View siDistanceView;
  private View siDelayView;
  private View siStudyView;
  private View siEnableView;
  private View tbMenuView;

  /**
   * Uses the window's decor view as the root, so every id must be somewhere in the activity's
   * content.
   */
  public ExistSensorActivity_ViewBinding(ExistSensorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExistSensorActivity_ViewBinding(final ExistSensorActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when an id is absent or has the
    // wrong type. A layout mismatch therefore shows at bind time rather than as a later null.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.rlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    // Each clickable view is looked up once and reused: it is cast into the field, kept for
    // unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.si_sensitivity, "field 'siSensitivity' and method 'onClick'");
    target.siSensitivity = Utils.castView(view, R.id.si_sensitivity, "field 'siSensitivity'", DeviceSettingItem.class);
    siSensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_distance, "field 'siDistance' and method 'onClick'");
    target.siDistance = Utils.castView(view, R.id.si_distance, "field 'siDistance'", DeviceSettingItem.class);
    siDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_delay, "field 'siDelay' and method 'onClick'");
    target.siDelay = Utils.castView(view, R.id.si_delay, "field 'siDelay'", DeviceSettingItem.class);
    siDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_study, "field 'siStudy' and method 'onClick'");
    target.siStudy = Utils.castView(view, R.id.si_study, "field 'siStudy'", DeviceSettingItem.class);
    siStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_enable, "field 'siEnable' and method 'onClick'");
    target.siEnable = Utils.castView(view, R.id.si_enable, "field 'siEnable'", DeviceSettingItem.class);
    siEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tb_menu has no field in the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExistSensorActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivHelp = null;
    target.tvGroup = null;
    target.tvDeviceCount = null;
    target.ivAdd = null;
    target.ivIcon = null;
    target.rvScene = null;
    target.rlScene = null;
    target.rlGroup = null;
    target.tvOffline = null;
    target.siSensitivity = null;
    target.siDistance = null;
    target.siDelay = null;
    target.siStudy = null;
    target.siEnable = null;

    // Listeners are removed after the fields are nulled, using the views kept at bind time, and
    // then those references are dropped too.
    siSensitivityView.setOnClickListener(null);
    siSensitivityView = null;
    siDistanceView.setOnClickListener(null);
    siDistanceView = null;
    siDelayView.setOnClickListener(null);
    siDelayView = null;
    siStudyView.setOnClickListener(null);
    siStudyView = null;
    siEnableView.setOnClickListener(null);
    siEnableView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
