/*
 * Binds the views of RadarLightActivity's layout into the activity's fields and routes taps on
 * fourteen of them to the activity's single onClick handler. Both constructors do the binding at
 * once; unbind later undoes it. Each lookup is required, so if the layout lacks an id, or a view
 * has the wrong type, binding fails with an exception whose text names the field or method from
 * the description string. Clickable views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners. Some of those views have no field in the activity at
 * all.
 */
package com.dradafen.radar.activity.device.radar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class RadarLightActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and unbind uses that null to tell that the
   * bindings are already cleared, so a second call throws.
   */
  private RadarLightActivity target;

  /**
   * Each of these fields holds one clicked view, set in the constructor, for use only in unbind.
   * For bt_open, bt_close, bt_blink_start, bt_blink_stop and tb_share, this object holds the only
   * reference to the view, since the activity gets no field for them.
   */
  private View view7f0901ba;

  private View view7f0901ab;

  private View view7f09035d;

  private View view7f090352;

  private View view7f09035e;

  private View view7f09035b;

  private View view7f090361;

  private View view7f090089;

  private View view7f090086;

  private View view7f090085;

  private View view7f09007b;

  private View view7f090079;

  private View view7f09007a;

  private View view7f0903ae;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs. Otherwise every required lookup fails.
   */
  public RadarLightActivity_ViewBinding(RadarLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignments run in layout-field order. Any missing view stops binding at that point with an
   * exception, which leaves the activity's earlier fields set and the later ones unset.
   */
  public RadarLightActivity_ViewBinding(final RadarLightActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // The description string is used only in the error message when the id is absent. It mentions
    // both the field and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClick'");
    // castView checks the found view against ImageView and fails with the field name in the
    // message if it is another type.
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    view7f0901ba = view;
    // The debouncing listener drops further clicks that follow too closely on an accepted one. It
    // then passes the clicked view to target.onClick, which gets the same call from every
    // clickable view here and receives the view itself as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.rlScene = Utils.findRequiredViewAsType(source, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.si_road, "field 'siRoad' and method 'onClick'");
    target.siRoad = Utils.castView(view, R.id.si_road, "field 'siRoad'", DeviceSettingItem.class);
    view7f09035d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_linkage, "field 'siLinkage' and method 'onClick'");
    target.siLinkage = Utils.castView(view, R.id.si_linkage, "field 'siLinkage'", DeviceSettingItem.class);
    view7f090352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_road_direction, "field 'siRoadDirection' and method 'onClick'");
    target.siRoadDirection = Utils.castView(view, R.id.si_road_direction, "field 'siRoadDirection'", DeviceSettingItem.class);
    view7f09035e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_radar, "field 'siRadar' and method 'onClick'");
    target.siRadar = Utils.castView(view, R.id.si_radar, "field 'siRadar'", DeviceSettingItem.class);
    view7f09035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_sensitivity, "field 'siSensitivity' and method 'onClick'");
    target.siSensitivity = Utils.castView(view, R.id.si_sensitivity, "field 'siSensitivity'", DeviceSettingItem.class);
    view7f090361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // siParam is a DeviceSettingItem like the five above it, but it is bound only as a field and
    // gets no click listener.
    target.siParam = Utils.findRequiredViewAsType(source, R.id.si_param, "field 'siParam'", DeviceSettingItem.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    target.rlMeasure = Utils.findRequiredViewAsType(source, R.id.rl_measure, "field 'rlMeasure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sleep, "field 'btSleep' and method 'onClick'");
    target.btSleep = Utils.castView(view, R.id.bt_sleep, "field 'btSleep'", ImageView.class);
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reaction, "field 'btReaction' and method 'onClick'");
    target.btReaction = Utils.castView(view, R.id.bt_reaction, "field 'btReaction'", ImageView.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two SeekBar and TextView pairs are bound only as fields. Any listeners for them would
    // have to come from the activity.
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbCw = Utils.findRequiredViewAsType(source, R.id.sb_cw, "field 'sbCw'", SeekBar.class);
    target.ptvCw = Utils.findRequiredViewAsType(source, R.id.ptv_cw, "field 'ptvCw'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    // bt_open and the four bindings after it are click-only. The view is found but never stored in
    // the activity, so only this object's field keeps it.
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'onClick'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'onClick'");
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_blink_start, "method 'onClick'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_blink_stop, "method 'onClick'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local first, so that this.target can be cleared before the activity's
    // fields are reset.
    RadarLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each view field bound in the constructor. After this, activity code that reads these
    // fields gets null.
    target.tbTitle = null;
    target.ivHelp = null;
    target.tvGroup = null;
    target.tvDeviceCount = null;
    target.ivAdd = null;
    target.ivIcon = null;
    target.rvScene = null;
    target.rlScene = null;
    target.siRoad = null;
    target.siLinkage = null;
    target.siRoadDirection = null;
    target.siRadar = null;
    target.siSensitivity = null;
    target.siParam = null;
    target.rlGroup = null;
    target.tvOffline = null;
    target.rlMeasure = null;
    target.btSleep = null;
    target.btReaction = null;
    target.sbLight = null;
    target.ptvLight = null;
    target.sbCw = null;
    target.ptvCw = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Each listener is removed before its reference is dropped. Without this, the views would keep
    // listeners that still call the old activity's onClick.
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f09035d.setOnClickListener(null);
    view7f09035d = null;
    view7f090352.setOnClickListener(null);
    view7f090352 = null;
    view7f09035e.setOnClickListener(null);
    view7f09035e = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
  }
}
