/*
 * Connects AreaAddActivity to its layout. It assigns rv and siName from the view tree and routes
 * clicks on si_name and tb_menu through debounced listeners to the activity's onClick. unbind
 * undoes this once.
 */
package com.dradafen.radar.activity.area;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class AreaAddActivity_ViewBinding implements Unbinder {
  private AreaAddActivity target;

  private View siNameView;

  private View tbMenuView;

  public AreaAddActivity_ViewBinding(AreaAddActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AreaAddActivity_ViewBinding(AreaAddActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    // si_name is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    AreaAddActivity target = this.target;
    // A second unbind finds target already null and throws, which makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.siName = null;

    // Listeners are cleared before the view references are dropped, so these views no longer call
    // into the activity.
    siNameView.setOnClickListener(null);
    siNameView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
