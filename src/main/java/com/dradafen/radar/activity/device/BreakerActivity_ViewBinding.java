package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

/**
 * Connects BreakerActivity to its layout: the constructor finds each view by id, casts it and
 * stores it in the matching activity field, and attaches a click listener to each of the eight
 * views named in the activity's onClick. The click views are also kept here, so unbind can detach
 * their listeners and then null every field, after which a second unbind throws.
 */
public class BreakerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BreakerActivity target;

  /**
   * Views with click listeners, kept only so unbind can remove those listeners.
   */
  private View btSleepView;
  private View btReactionView;
  private View siRadarView;
  private View tbShareView;
  private View btOpenView;
  private View btCloseView;
  private View btBlinkStartView;
  private View btBlinkStopView;

  @UiThread
  public BreakerActivity_ViewBinding(BreakerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakerActivity_ViewBinding(final BreakerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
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
    target.rlMeasure = Utils.findRequiredViewAsType(source, R.id.rl_measure, "field 'rlMeasure'", RelativeLayout.class);
    // Views that are both a field and a click target are looked up once with findRequiredView,
    // then cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_sleep, "field 'btSleep' and method 'onClick'");
    target.btSleep = Utils.castView(view, R.id.bt_sleep, "field 'btSleep'", ImageView.class);
    btSleepView = view;
    // DebouncingOnClickListener briefly ignores further clicks after one is handled, on top of the
    // per-id check in onClick. Every listener forwards to the same onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reaction, "field 'btReaction' and method 'onClick'");
    target.btReaction = Utils.castView(view, R.id.bt_reaction, "field 'btReaction'", ImageView.class);
    btReactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_radar, "field 'siRadar' and method 'onClick'");
    target.siRadar = Utils.castView(view, R.id.si_radar, "field 'siRadar'", DeviceSettingItem.class);
    siRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are click targets only, so they get a listener but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onClick'");
    tbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_open, "method 'onClick'");
    btOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'onClick'");
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_blink_start, "method 'onClick'");
    btBlinkStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_blink_stop, "method 'onClick'");
    btBlinkStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakerActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the layout's views.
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
    target.rlMeasure = null;
    target.btSleep = null;
    target.btReaction = null;
    target.sbLight = null;
    target.ptvLight = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.siRadar = null;

    // Listeners are removed because each anonymous listener holds target, which would keep the
    // activity reachable from its views.
    btSleepView.setOnClickListener(null);
    btSleepView = null;
    btReactionView.setOnClickListener(null);
    btReactionView = null;
    siRadarView.setOnClickListener(null);
    siRadarView = null;
    tbShareView.setOnClickListener(null);
    tbShareView = null;
    btOpenView.setOnClickListener(null);
    btOpenView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    btBlinkStartView.setOnClickListener(null);
    btBlinkStartView = null;
    btBlinkStopView.setOnClickListener(null);
    btBlinkStopView = null;
  }
}
