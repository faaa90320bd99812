/*
 * Binds `LumActivity`'s annotated view fields to views found under a given root, and sends clicks
 * from the share, threshold, step, interval and group views to `target.onClick` through debouncing
 * listeners. The one-argument constructor searches the whole window by using the decor view as
 * root. `unbind` undoes the work by nulling every field and removing each listener; it can run
 * only once.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class LumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which uses this as its guard against a second call.
   */
  private LumActivity target;

  /**
   * Clickable views are kept here because `unbind` has already nulled the target's fields by the
   * time it removes their listeners.
   */
  private View tbShareView;
  private View siThresholdView;
  private View siStepView;
  private View siIntervalView;
  private View siGroupView;

  public LumActivity_ViewBinding(LumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LumActivity_ViewBinding(final LumActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has the wrong type; the
    // description string goes into that error message.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    View view;
    // Clickable views are fetched as plain `View` first, so the same instance can be cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onClick'");
    target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
    tbShareView = view;
    // `DebouncingOnClickListener` drops a click that follows another too closely, before `doClick`
    // forwards it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_threshold, "field 'siThreshold' and method 'onClick'");
    target.siThreshold = Utils.castView(view, R.id.si_threshold, "field 'siThreshold'", DeviceSettingItem.class);
    siThresholdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_step, "field 'siStep' and method 'onClick'");
    target.siStep = Utils.castView(view, R.id.si_step, "field 'siStep'", DeviceSettingItem.class);
    siStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_interval, "field 'siInterval' and method 'onClick'");
    target.siInterval = Utils.castView(view, R.id.si_interval, "field 'siInterval'", DeviceSettingItem.class);
    siIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_group, "field 'siGroup' and method 'onClick'");
    target.siGroup = Utils.castView(view, R.id.si_group, "field 'siGroup'", DeviceSettingItem.class);
    siGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbIlluminance = Utils.findRequiredViewAsType(source, R.id.sb_illuminance, "field 'sbIlluminance'", SeekBar.class);
    target.ptvIlluminance = Utils.findRequiredViewAsType(source, R.id.ptv_illuminance, "field 'ptvIlluminance'", TextView.class);
    target.sbInterval = Utils.findRequiredViewAsType(source, R.id.sb_interval, "field 'sbInterval'", SeekBar.class);
    target.ptvInterval = Utils.findRequiredViewAsType(source, R.id.ptv_interval, "field 'ptvInterval'", TextView.class);
  }

  @Override
  public void unbind() {
    LumActivity target = this.target;
    // A second `unbind` throws rather than failing on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbBack = null;
    target.tbLeftMenu = null;
    target.tbTitle = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.tvHumidity = null;
    target.siThreshold = null;
    target.siStep = null;
    target.siInterval = null;
    target.siGroup = null;
    target.sbIlluminance = null;
    target.ptvIlluminance = null;
    target.sbInterval = null;
    target.ptvInterval = null;

    // Listeners are removed through the stored views, so the views no longer call back into the
    // unbound activity.
    tbShareView.setOnClickListener(null);
    tbShareView = null;
    siThresholdView.setOnClickListener(null);
    siThresholdView = null;
    siStepView.setOnClickListener(null);
    siStepView = null;
    siIntervalView.setOnClickListener(null);
    siIntervalView = null;
    siGroupView.setOnClickListener(null);
    siGroupView = null;
  }
}
