/*
 * Generated ButterKnife binding that wires the layout views of a BleCWRGBLightActivity2 into its
 * fields and routes clicks to its handlers. The constructor looks up each view in the given root,
 * fills the activity fields and, for clickable views, keeps the view in a private field and
 * attaches a debouncing listener that forwards to onViewClicked or onPtvClicked. unbind reverses
 * this: it nulls the activity fields, detaches every listener and drops the kept views. The
 * binding is single-use, so unbind must run once, after construction.
 */
package com.dradafen.radar.activity.device.cw;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.ImpStateItem;

public class BleCWRGBLightActivity2_ViewBinding implements Unbinder {
  private BleCWRGBLightActivity2 target;

  /**
   * Views that carry click listeners are held here so unbind can detach them; views without
   * listeners are only stored on the activity.
   */
  private View impColorView;
  private View impModeView;
  private View impOnView;
  private View impOffView;
  private View impClockView;
  private View ptvTempView;
  private View ptvLightView;
  private View impSewenView;
  private View ivTimingView;
  private View tbSettingView;

  /**
   * Binds against the whole window by using the decor view as the lookup root, so it must run
   * after the activity's content view is set.
   */
  public BleCWRGBLightActivity2_ViewBinding(BleCWRGBLightActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleCWRGBLightActivity2_ViewBinding(final BleCWRGBLightActivity2 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the id is absent from the layout, and the quoted description
    // names the field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    // The sb_color seek bar is stored in sbTemp and the sb_light seek bar in sbBrightness.
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'sbTemp'", SeekBar.class);
    target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable views follow one pattern: find, cast into the activity field, remember the view
    // locally, then attach a listener that passes the clicked view on so the handler can branch on
    // its id.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    impColorView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches the activity
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_on, "field 'impOn' and method 'onViewClicked'");
    target.impOn = Utils.castView(view, R.id.imp_on, "field 'impOn'", ImpStateItem.class);
    impOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_off, "field 'impOff' and method 'onViewClicked'");
    target.impOff = Utils.castView(view, R.id.imp_off, "field 'impOff'", ImpStateItem.class);
    impOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    impClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text views ptv_temp and ptv_light go to onPtvClicked rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.ptv_temp, "field 'ptvTemp' and method 'onPtvClicked'");
    target.ptvTemp = Utils.castView(view, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    ptvTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPtvClicked(p0);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ptv_light, "field 'ptvLight' and method 'onPtvClicked'");
    target.ptvLight = Utils.castView(view, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    ptvLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPtvClicked(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imp_sewen, "field 'mImpSewen' and method 'onViewClicked'");
    target.mImpSewen = Utils.castView(view, R.id.imp_sewen, "field 'mImpSewen'", ImpStateItem.class);
    impSewenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvOutside = Utils.findRequiredViewAsType(source, R.id.iv_outside, "field 'mIvOutside'", ImageView.class);
    target.mRlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'mRlHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_timing, "field 'ivTiming' and method 'onViewClicked'");
    target.ivTiming = Utils.castView(view, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    ivTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting gets only a click handler; the activity has no field for it, so unbind only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    BleCWRGBLightActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.sbTemp = null;
    target.rlColor = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impOn = null;
    target.impOff = null;
    target.mImpClock = null;
    target.ptvTemp = null;
    target.tvTemp = null;
    target.ptvLight = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mImpSewen = null;
    target.mIvOutside = null;
    target.mRlHint = null;
    target.ivTiming = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impOnView.setOnClickListener(null);
    impOnView = null;
    impOffView.setOnClickListener(null);
    impOffView = null;
    impClockView.setOnClickListener(null);
    impClockView = null;
    ptvTempView.setOnClickListener(null);
    ptvTempView = null;
    ptvLightView.setOnClickListener(null);
    ptvLightView = null;
    impSewenView.setOnClickListener(null);
    impSewenView = null;
    ivTimingView.setOnClickListener(null);
    ivTimingView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
