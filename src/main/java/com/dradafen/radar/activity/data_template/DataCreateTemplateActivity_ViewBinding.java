/*
 * Connects DataCreateTemplateActivity's fields to views in its layout and routes clicks on the
 * edit icon and the toolbar menu to its onClick method through debouncing listeners. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and both
 * listeners and can be called only once.
 */
package com.dradafen.radar.activity.data_template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DataCreateTemplateActivity_ViewBinding implements Unbinder {
  private DataCreateTemplateActivity target;

  /**
   * Kept so that unbind can remove the edit icon's click listener.
   */
  private View view7f0901b7;

  /**
   * Kept so that unbind can remove the toolbar menu's click listener.
   */
  private View view7f0903ab;

  public DataCreateTemplateActivity_ViewBinding(DataCreateTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataCreateTemplateActivity_ViewBinding(final DataCreateTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_data_template, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    DataCreateTemplateActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rv = null;
    target.ivEdit = null;

    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
