/*
 * Connects the activity's view fields and click handler to views found under a root view, and
 * disconnects them on unbind. Each clickable view gets a debouncing listener that forwards to the
 * activity's onClick. That view is also kept in a field so unbind can remove its listener. The
 * lookups are required ones, so a missing id fails at bind time instead of leaving a null field.
 */
package com.dradafen.radar.activity.data_template;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DataCurrentTemplateActivity_ViewBinding implements Unbinder {
  private DataCurrentTemplateActivity target;

  private View view7f0901b7;

  private View view7f090097;

  private View view7f090092;

  private View view7f0903ab;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public DataCurrentTemplateActivity_ViewBinding(DataCurrentTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataCurrentTemplateActivity_ViewBinding(final DataCurrentTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // ivEdit is both a bound field and a click source, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'onClick'");
    target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_data_template, "field 'rv'", RecyclerView.class);
    // tb_menu gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds the target already cleared and throws IllegalStateException.
    DataCurrentTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and listeners removed so the views no longer reach the activity.
    target.tvName = null;
    target.tvTip = null;
    target.ivEdit = null;
    target.btnDelete = null;
    target.btnBackHome = null;
    target.rv = null;

    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
