/*
 * Connects the activity's layout views to its fields and sends clicks to its handler. The
 * constructor looks up each required view by id and casts it to the field's type. Four clickable
 * views, the three delay buttons and the toolbar menu, get listeners that call onViewClicked, and
 * each one is kept in its own field. unbind() clears the activity's view fields, detaches those
 * four listeners and forbids a second call.
 */
package com.dradafen.radar.activity.auto.drynode;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class AutoDryNodeDeviceSetInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); this also marks the binding as already cleared.
   */
  private AutoDryNodeDeviceSetInputActivity target;

  /**
   * The clickable views are held here only so unbind() can remove their listeners.
   */
  private View view2131296405;

  private View view2131296418;

  private View view2131296423;

  private View view2131297195;

  public AutoDryNodeDeviceSetInputActivity_ViewBinding(
      AutoDryNodeDeviceSetInputActivity target) {
    // Looks views up from the window's decor view, so setContentView must run first, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AutoDryNodeDeviceSetInputActivity_ViewBinding(
      final AutoDryNodeDeviceSetInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or has another type, so a
    // layout change fails fast here.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.btn_first = Utils.findRequiredViewAsType(source, R.id.btn_first, "field 'btn_first'", Button.class);
    // Looked up and cast in two steps because the raw view is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_delay, "field 'btn_delay' and method 'onViewClicked'");
    target.btn_delay = Utils.castView(view, R.id.btn_delay, "field 'btn_delay'", Button.class);
    view2131296405 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before the activity's own 300
    // ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btn_second = Utils.findRequiredViewAsType(source, R.id.btn_second, "field 'btn_second'", Button.class);
    target.btn_off_first = Utils.findRequiredViewAsType(source, R.id.btn_off_first, "field 'btn_off_first'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_off_delay, "field 'btn_off_delay' and method 'onViewClicked'");
    target.btn_off_delay = Utils.castView(view, R.id.btn_off_delay, "field 'btn_off_delay'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btn_off_second = Utils.findRequiredViewAsType(source, R.id.btn_off_second, "field 'btn_off_second'", Button.class);
    target.btn_revert_first = Utils.findRequiredViewAsType(source, R.id.btn_revert_first, "field 'btn_revert_first'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_revert_delay, "field 'btn_revert_delay' and method 'onViewClicked'");
    target.btn_revert_delay = Utils.castView(view, R.id.btn_revert_delay, "field 'btn_revert_delay'", Button.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btn_revert_second = Utils.findRequiredViewAsType(source, R.id.btn_revert_second, "field 'btn_revert_second'", Button.class);
    // The toolbar menu view has no field on the activity; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AutoDryNodeDeviceSetInputActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop holding the views.
    target.tbTitle = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rg = null;
    target.btn_first = null;
    target.btn_delay = null;
    target.btn_second = null;
    target.btn_off_first = null;
    target.btn_off_delay = null;
    target.btn_off_second = null;
    target.btn_revert_first = null;
    target.btn_revert_delay = null;
    target.btn_revert_second = null;

    // Removing each listener breaks the view's reference back to the activity through the
    // anonymous listener.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
  }
}
