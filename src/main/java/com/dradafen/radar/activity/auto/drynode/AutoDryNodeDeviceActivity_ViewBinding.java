/*
 * Binds the activity's tbTitle and rv fields from the layout and routes clicks on tb_menu to
 * onViewClicked; unbind() undoes both and nulls the references.
 */
package com.dradafen.radar.activity.auto.drynode;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class AutoDryNodeDeviceActivity_ViewBinding implements Unbinder {
  private AutoDryNodeDeviceActivity target;

  private View tbMenuView;

  public AutoDryNodeDeviceActivity_ViewBinding(AutoDryNodeDeviceActivity target) {
    // With no root view given, the window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AutoDryNodeDeviceActivity_ViewBinding(AutoDryNodeDeviceActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, using the quoted text in the message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AutoDryNodeDeviceActivity target = this.target;
    // target is nulled right after this check, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
