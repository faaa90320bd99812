/*
 * Binds the thermostat screen's views and click handling to a ThermostatNewActivity, and later
 * releases them. The constructor looks up three text views and eleven buttons in the given root
 * view and stores them on the activity. It sends the clicks of every button, and of the tb_setting
 * view, to the activity's one onViewClicked method, which tells them apart by the clicked view.
 * The clicked views are also kept in this object's own fields so that unbind can detach their
 * listeners. The constructor must run first, and unbind may run only once.
 */
package com.dradafen.radar.activity.device.thermostat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class ThermostatNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ThermostatNewActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can remove that listener.
   */
  private View minusClickView;
  private View addClickView;
  private View coldClickView;
  private View hotClickView;
  private View windClickView;
  private View chushiClickView;
  private View speed1ClickView;
  private View speed2ClickView;
  private View speed3ClickView;
  private View speed4ClickView;
  private View onoffClickView;
  /**
   * The activity has no field for tb_setting, so this is the only reference to that view.
   */
  private View tbSettingClickView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or every
   * required lookup fails.
   */
  public ThermostatNewActivity_ViewBinding(ThermostatNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing, ButterKnife throws, and the quoted description
   * names the field or method in that error message.
   */
  public ThermostatNewActivity_ViewBinding(final ThermostatNewActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_current_temperature = Utils.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'tv_current_temperature'", TextView.class);
    // findRequiredView returns a plain View, so the same reference can take the listener. castView
    // then checks that it is a Button before assigning the field.
    view = Utils.findRequiredView(source, R.id.btn_minus, "field 'btn_minus' and method 'onViewClicked'");
    target.btn_minus = Utils.castView(view, R.id.btn_minus, "field 'btn_minus'", Button.class);
    minusClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onViewClicked'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cold, "field 'btn_cold' and method 'onViewClicked'");
    target.btn_cold = Utils.castView(view, R.id.btn_cold, "field 'btn_cold'", Button.class);
    coldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hot, "field 'btn_hot' and method 'onViewClicked'");
    target.btn_hot = Utils.castView(view, R.id.btn_hot, "field 'btn_hot'", Button.class);
    hotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wind, "field 'btn_wind' and method 'onViewClicked'");
    target.btn_wind = Utils.castView(view, R.id.btn_wind, "field 'btn_wind'", Button.class);
    windClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chushi, "field 'btn_chushi' and method 'onViewClicked'");
    target.btn_chushi = Utils.castView(view, R.id.btn_chushi, "field 'btn_chushi'", Button.class);
    chushiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed1, "field 'btn_speed1' and method 'onViewClicked'");
    target.btn_speed1 = Utils.castView(view, R.id.btn_speed1, "field 'btn_speed1'", Button.class);
    speed1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed2, "field 'btn_speed2' and method 'onViewClicked'");
    target.btn_speed2 = Utils.castView(view, R.id.btn_speed2, "field 'btn_speed2'", Button.class);
    speed2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed3, "field 'btn_speed3' and method 'onViewClicked'");
    target.btn_speed3 = Utils.castView(view, R.id.btn_speed3, "field 'btn_speed3'", Button.class);
    speed3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed4, "field 'btn_speed4' and method 'onViewClicked'");
    target.btn_speed4 = Utils.castView(view, R.id.btn_speed4, "field 'btn_speed4'", Button.class);
    speed4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff, "field 'btn_onoff' and method 'onViewClicked'");
    target.btn_onoff = Utils.castView(view, R.id.btn_onoff, "field 'btn_onoff'", Button.class);
    onoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tb_setting is bound only for its click, so it is fetched without a cast and nothing is
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a repeat call throws instead of clearing the fields twice.
    ThermostatNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any use of these activity fields sees null.
    target.tbTitle = null;
    target.tv_temperature = null;
    target.tv_current_temperature = null;
    target.btn_minus = null;
    target.btn_add = null;
    target.btn_cold = null;
    target.btn_hot = null;
    target.btn_wind = null;
    target.btn_chushi = null;
    target.btn_speed1 = null;
    target.btn_speed2 = null;
    target.btn_speed3 = null;
    target.btn_speed4 = null;
    target.btn_onoff = null;

    // The listeners are cleared as well because each anonymous listener holds the activity, which
    // would otherwise stay reachable from these views.
    minusClickView.setOnClickListener(null);
    minusClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    coldClickView.setOnClickListener(null);
    coldClickView = null;
    hotClickView.setOnClickListener(null);
    hotClickView = null;
    windClickView.setOnClickListener(null);
    windClickView = null;
    chushiClickView.setOnClickListener(null);
    chushiClickView = null;
    speed1ClickView.setOnClickListener(null);
    speed1ClickView = null;
    speed2ClickView.setOnClickListener(null);
    speed2ClickView = null;
    speed3ClickView.setOnClickListener(null);
    speed3ClickView = null;
    speed4ClickView.setOnClickListener(null);
    speed4ClickView = null;
    onoffClickView.setOnClickListener(null);
    onoffClickView = null;
    tbSettingClickView.setOnClickListener(null);
    tbSettingClickView = null;
  }
}
