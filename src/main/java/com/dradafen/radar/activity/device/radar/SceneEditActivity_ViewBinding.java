/*
 * Binds the views of a scene-editing screen into fields of SceneEditActivity and routes their
 * clicks back to that activity. The constructor looks up each view by resource id in a source
 * view, checks its type, stores it in the activity, and attaches a debouncing click listener to
 * the views that need one. Sixteen clickable views forward to target.onClick and seven forward to
 * target.onClick2, so the activity tells them apart by the View it receives. unbind undoes this:
 * it clears the activity's fields, detaches every listener, and may be called only once per
 * binding.
 */
package com.dradafen.radar.activity.device.radar;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.DeviceSettingItem2;

/**
 * Holds the activity plus one extra reference to each view that got a listener. Those extra
 * references let unbind detach the listeners after the activity's own fields have already been set
 * to null.
 */
public class SceneEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs. unbind sets it to null, and that null is how a
   * second unbind call is detected and rejected.
   */
  private SceneEditActivity target;

  /**
   * Each of these 23 fields keeps the same object that was stored in the matching activity field.
   * Unlike those fields, they stay set after unbind clears the activity, until each listener is
   * removed.
   */
  private View ptvLightSaveView;
  private View siSleepView;
  private View ptvLight2SaveView;
  private View siSleep2View;
  private View ptvLight3SaveView;
  private View siOpenSpeedView;
  private View siCloseSpeedView;
  private View btDeleteView;
  private View siNameView;
  private View siIconView;
  private View llViewView;
  private View ptvCwSaveView;
  private View siBreakerReactionView;
  private View siOnoffDelayView;
  private View siBreakerSleepView;
  private View siConstantLumView;
  private View siDayOffsetView;
  private View siDayRetryView;
  private View siThresholdView;
  private View siStepView;
  private View siIntervalView;
  private View ivDayIlluminanceView;
  private View ivIlluminanceView;

  /**
   * Searches the whole window's decor view. It must therefore run after the activity has installed
   * its layout; otherwise the first required lookup throws.
   */
  public SceneEditActivity_ViewBinding(SceneEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and each is required, so the first missing id or wrong view type throws
   * and stops construction. Fields assigned before that point stay set on the activity while later
   * ones stay unset. The quoted field and method names end up in the exception message and help
   * find the broken layout entry.
   */
  public SceneEditActivity_ViewBinding(final SceneEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it in one call. It is used for views
    // that only need a field and no listener.
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    // Reused for every view that needs both a field and a click listener, so the untyped View can
    // be kept and given a listener after the cast.
    View view;
    // Finding and casting are split into two steps here. The plain View is found first, then
    // castView checks that it is a TextView before the field is assigned.
    view = Utils.findRequiredView(source, R.id.ptv_light_save, "field 'ptvLightSave' and method 'onClick'");
    target.ptvLightSave = Utils.castView(view, R.id.ptv_light_save, "field 'ptvLightSave'", TextView.class);
    // Kept separately so unbind can still reach this view to detach its listener after
    // target.ptvLightSave has been set to null.
    ptvLightSaveView = view;
    // DebouncingOnClickListener turns away a second click that arrives before the main thread has
    // moved on from the first. A quick double tap therefore reaches target.onClick once. Every
    // listener here is of this type, so a tap on one view can also briefly block a tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onClick handles every view wired in this block, so the activity must branch on
        // p0, most likely on its id.
        target.onClick(p0);
      }
    });
    target.itemLine = Utils.findRequiredViewAsType(source, R.id.item_line, "field 'itemLine'", TextView.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    // The field is typed as DeviceSettingItem, so a plain View at this id would make castView
    // throw instead of assigning the field.
    view = Utils.findRequiredView(source, R.id.si_sleep, "field 'siSleep' and method 'onClick'");
    target.siSleep = Utils.castView(view, R.id.si_sleep, "field 'siSleep'", DeviceSettingItem.class);
    siSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptvLight2 = Utils.findRequiredViewAsType(source, R.id.ptv_light2, "field 'ptvLight2'", TextView.class);
    target.sbLight2 = Utils.findRequiredViewAsType(source, R.id.sb_light2, "field 'sbLight2'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ptv_light2_save, "field 'ptvLight2Save' and method 'onClick'");
    target.ptvLight2Save = Utils.castView(view, R.id.ptv_light2_save, "field 'ptvLight2Save'", TextView.class);
    ptvLight2SaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemLine2 = Utils.findRequiredViewAsType(source, R.id.item_line2, "field 'itemLine2'", TextView.class);
    target.rlLight2 = Utils.findRequiredViewAsType(source, R.id.rl_light2, "field 'rlLight2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.si_sleep2, "field 'siSleep2' and method 'onClick'");
    target.siSleep2 = Utils.castView(view, R.id.si_sleep2, "field 'siSleep2'", DeviceSettingItem.class);
    siSleep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptvLight3 = Utils.findRequiredViewAsType(source, R.id.ptv_light3, "field 'ptvLight3'", TextView.class);
    target.sbLight3 = Utils.findRequiredViewAsType(source, R.id.sb_light3, "field 'sbLight3'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ptv_light3_save, "field 'ptvLight3Save' and method 'onClick'");
    target.ptvLight3Save = Utils.castView(view, R.id.ptv_light3_save, "field 'ptvLight3Save'", TextView.class);
    ptvLight3SaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemLine3 = Utils.findRequiredViewAsType(source, R.id.item_line3, "field 'itemLine3'", TextView.class);
    target.rlLight3 = Utils.findRequiredViewAsType(source, R.id.rl_light3, "field 'rlLight3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.si_open_speed, "field 'siOpenSpeed' and method 'onClick'");
    target.siOpenSpeed = Utils.castView(view, R.id.si_open_speed, "field 'siOpenSpeed'", DeviceSettingItem.class);
    siOpenSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_close_speed, "field 'siCloseSpeed' and method 'onClick'");
    target.siCloseSpeed = Utils.castView(view, R.id.si_close_speed, "field 'siCloseSpeed'", DeviceSettingItem.class);
    siCloseSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button has no handler of its own. It shares target.onClick with the save labels
    // and setting rows, so its case must stay in that method's branching.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.si_icon, "field 'siIcon' and method 'onClick'");
    target.siIcon = Utils.castView(view, R.id.si_icon, "field 'siIcon'", DeviceSettingItem.class);
    siIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A LinearLayout container is made clickable here. Its clicks reach the same onClick as the
    // rows and buttons inside the screen.
    view = Utils.findRequiredView(source, R.id.ll_view, "field 'llView' and method 'onClick'");
    target.llView = Utils.castView(view, R.id.ll_view, "field 'llView'", LinearLayout.class);
    llViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here to the next listener only get fields: labels, seek bars and layouts. Nothing
    // in this file wires any listener to the seek bars.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ptvCw = Utils.findRequiredViewAsType(source, R.id.ptv_cw, "field 'ptvCw'", TextView.class);
    target.sbCw = Utils.findRequiredViewAsType(source, R.id.sb_cw, "field 'sbCw'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ptv_cw_save, "field 'ptvCwSave' and method 'onClick'");
    target.ptvCwSave = Utils.castView(view, R.id.ptv_cw_save, "field 'ptvCwSave'", TextView.class);
    ptvCwSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCw = Utils.findRequiredViewAsType(source, R.id.rl_cw, "field 'rlCw'", RelativeLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // These three layouts and the radio group are only assigned. How they are shown, hidden or
    // switched is left to the activity.
    target.llSettingLight = Utils.findRequiredViewAsType(source, R.id.ll_setting_light, "field 'llSettingLight'", LinearLayout.class);
    target.llSettingBreaker = Utils.findRequiredViewAsType(source, R.id.ll_setting_breaker, "field 'llSettingBreaker'", LinearLayout.class);
    target.llSettingLightSensor = Utils.findRequiredViewAsType(source, R.id.ll_setting_light_sensor, "field 'llSettingLightSensor'", LinearLayout.class);
    target.rgSetting = Utils.findRequiredViewAsType(source, R.id.rg_setting, "field 'rgSetting'", RadioGroup.class);
    // This row and siBreakerSleep are cast to DeviceSettingItem2, while the other setting rows use
    // DeviceSettingItem. The layout has to declare the matching class at each id, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.si_breaker_reaction, "field 'siBreakerReaction' and method 'onClick'");
    target.siBreakerReaction = Utils.castView(view, R.id.si_breaker_reaction, "field 'siBreakerReaction'", DeviceSettingItem2.class);
    siBreakerReactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_onoff_delay, "field 'siOnoffDelay' and method 'onClick'");
    target.siOnoffDelay = Utils.castView(view, R.id.si_onoff_delay, "field 'siOnoffDelay'", DeviceSettingItem.class);
    siOnoffDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_breaker_sleep, "field 'siBreakerSleep' and method 'onClick'");
    target.siBreakerSleep = Utils.castView(view, R.id.si_breaker_sleep, "field 'siBreakerSleep'", DeviceSettingItem2.class);
    siBreakerSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_constant_lum, "field 'siConstantLum' and method 'onClick'");
    target.siConstantLum = Utils.castView(view, R.id.si_constant_lum, "field 'siConstantLum'", DeviceSettingItem.class);
    siConstantLumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Radio buttons and check boxes get fields only. Any checked-change handling has to be set up
    // by the activity, because this constructor adds none.
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbCenter = Utils.findRequiredViewAsType(source, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    target.cbDayNight = Utils.findRequiredViewAsType(source, R.id.cb_day_night, "field 'cbDayNight'", CheckBox.class);
    target.sbDayIlluminance = Utils.findRequiredViewAsType(source, R.id.sb_day_illuminance, "field 'sbDayIlluminance'", SeekBar.class);
    target.ptvDayIlluminance = Utils.findRequiredViewAsType(source, R.id.ptv_day_illuminance, "field 'ptvDayIlluminance'", TextView.class);
    // From here on, clickable views forward to onClick2 instead of onClick. A view that is moved
    // between the two methods has to be handled in the new method as well.
    view = Utils.findRequiredView(source, R.id.si_day_offset, "field 'siDayOffset' and method 'onClick2'");
    target.siDayOffset = Utils.castView(view, R.id.si_day_offset, "field 'siDayOffset'", DeviceSettingItem.class);
    siDayOffsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_day_retry, "field 'siDayRetry' and method 'onClick2'");
    target.siDayRetry = Utils.castView(view, R.id.si_day_retry, "field 'siDayRetry'", DeviceSettingItem.class);
    siDayRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.cbIluminance = Utils.findRequiredViewAsType(source, R.id.cb_illuminance, "field 'cbIluminance'", CheckBox.class);
    target.sbIlluminance = Utils.findRequiredViewAsType(source, R.id.sb_illuminance, "field 'sbIlluminance'", SeekBar.class);
    target.ptvIlluminance = Utils.findRequiredViewAsType(source, R.id.ptv_illuminance, "field 'ptvIlluminance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_threshold, "field 'siThreshold' and method 'onClick2'");
    target.siThreshold = Utils.castView(view, R.id.si_threshold, "field 'siThreshold'", DeviceSettingItem.class);
    siThresholdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_step, "field 'siStep' and method 'onClick2'");
    target.siStep = Utils.castView(view, R.id.si_step, "field 'siStep'", DeviceSettingItem.class);
    siStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_interval, "field 'siInterval' and method 'onClick2'");
    target.siInterval = Utils.castView(view, R.id.si_interval, "field 'siInterval'", DeviceSettingItem.class);
    siIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Plain ImageViews are made clickable, and their clicks go to onClick2 just as the setting
    // rows above do.
    view = Utils.findRequiredView(source, R.id.iv_day_illuminance, "field 'ivDayIlluminance' and method 'onClick2'");
    target.ivDayIlluminance = Utils.castView(view, R.id.iv_day_illuminance, "field 'ivDayIlluminance'", ImageView.class);
    ivDayIlluminanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_illuminance, "field 'ivIlluminance' and method 'onClick2'");
    target.ivIlluminance = Utils.castView(view, R.id.iv_illuminance, "field 'ivIlluminance'", ImageView.class);
    ivIlluminanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The last two lookups are field-only. If either id is missing, construction fails after every
    // listener above has already been attached.
    target.rlIlluminance = Utils.findRequiredViewAsType(source, R.id.rl_illuminance, "field 'rlIlluminance'", RelativeLayout.class);
    target.rlDayIlluminance = Utils.findRequiredViewAsType(source, R.id.rl_day_illuminance, "field 'rlDayIlluminance'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SceneEditActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step fails, a repeated call still counts
    // as already unbound.
    this.target = null;

    // Clears all 58 view fields that the constructor assigned. After this, any activity code that
    // reads one of them without a null check will throw a NullPointerException.
    target.ptvLight = null;
    target.sbLight = null;
    target.ptvLightSave = null;
    target.itemLine = null;
    target.rlLight = null;
    target.siSleep = null;
    target.ptvLight2 = null;
    target.sbLight2 = null;
    target.ptvLight2Save = null;
    target.itemLine2 = null;
    target.rlLight2 = null;
    target.siSleep2 = null;
    target.ptvLight3 = null;
    target.sbLight3 = null;
    target.ptvLight3Save = null;
    target.itemLine3 = null;
    target.rlLight3 = null;
    target.siOpenSpeed = null;
    target.siCloseSpeed = null;
    target.btDelete = null;
    target.siName = null;
    target.ivIcon = null;
    target.siIcon = null;
    target.llView = null;
    target.tvTip = null;
    target.ptvCw = null;
    target.sbCw = null;
    target.ptvCwSave = null;
    target.rlCw = null;
    target.tvTag = null;
    target.llSettingLight = null;
    target.llSettingBreaker = null;
    target.llSettingLightSensor = null;
    target.rgSetting = null;
    target.siBreakerReaction = null;
    target.siOnoffDelay = null;
    target.siBreakerSleep = null;
    target.siConstantLum = null;
    target.rbLeft = null;
    target.rbCenter = null;
    target.rbRight = null;
    target.tvHumidity = null;
    target.cbDefault = null;
    target.cbDayNight = null;
    target.sbDayIlluminance = null;
    target.ptvDayIlluminance = null;
    target.siDayOffset = null;
    target.siDayRetry = null;
    target.cbIluminance = null;
    target.sbIlluminance = null;
    target.ptvIlluminance = null;
    target.siThreshold = null;
    target.siStep = null;
    target.siInterval = null;
    target.ivDayIlluminance = null;
    target.ivIlluminance = null;
    target.rlIlluminance = null;
    target.rlDayIlluminance = null;

    // Each listener captured the final target parameter. Replacing it with null breaks the link
    // from the view back to the activity, and then the stored view reference is dropped too. These
    // calls assume construction finished; a binding that threw partway was never returned, so it
    // cannot reach here.
    ptvLightSaveView.setOnClickListener(null);
    ptvLightSaveView = null;
    siSleepView.setOnClickListener(null);
    siSleepView = null;
    ptvLight2SaveView.setOnClickListener(null);
    ptvLight2SaveView = null;
    siSleep2View.setOnClickListener(null);
    siSleep2View = null;
    ptvLight3SaveView.setOnClickListener(null);
    ptvLight3SaveView = null;
    siOpenSpeedView.setOnClickListener(null);
    siOpenSpeedView = null;
    siCloseSpeedView.setOnClickListener(null);
    siCloseSpeedView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    siNameView.setOnClickListener(null);
    siNameView = null;
    siIconView.setOnClickListener(null);
    siIconView = null;
    llViewView.setOnClickListener(null);
    llViewView = null;
    ptvCwSaveView.setOnClickListener(null);
    ptvCwSaveView = null;
    siBreakerReactionView.setOnClickListener(null);
    siBreakerReactionView = null;
    siOnoffDelayView.setOnClickListener(null);
    siOnoffDelayView = null;
    siBreakerSleepView.setOnClickListener(null);
    siBreakerSleepView = null;
    siConstantLumView.setOnClickListener(null);
    siConstantLumView = null;
    // The onClick2 views are released in the same way as the onClick views above. Which method a
    // view forwarded to makes no difference when it is unbound.
    siDayOffsetView.setOnClickListener(null);
    siDayOffsetView = null;
    siDayRetryView.setOnClickListener(null);
    siDayRetryView = null;
    siThresholdView.setOnClickListener(null);
    siThresholdView = null;
    siStepView.setOnClickListener(null);
    siStepView = null;
    siIntervalView.setOnClickListener(null);
    siIntervalView = null;
    ivDayIlluminanceView.setOnClickListener(null);
    ivDayIlluminanceView = null;
    // This is the last of the 23 stored views. After it, the binding holds no references, and any
    // further unbind call throws at the target check.
    ivIlluminanceView.setOnClickListener(null);
    ivIlluminanceView = null;
  }
}
