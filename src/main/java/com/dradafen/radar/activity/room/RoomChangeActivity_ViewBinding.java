/*
 * Binds RoomChangeActivity's room list to the rv view and routes taps on tb_menu, through a
 * debouncing listener, to onViewClicked. unbind clears the list field and the listener, and throws
 * if called a second time.
 */
package com.dradafen.radar.activity.room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class RoomChangeActivity_ViewBinding implements Unbinder {
  private RoomChangeActivity target;

  private View tbMenuView;

  public RoomChangeActivity_ViewBinding(RoomChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomChangeActivity_ViewBinding(final RoomChangeActivity target, View source) {
    this.target = target;

    View view;
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvRoom'", RecyclerView.class);
    // tb_menu has no field of its own; only the view is kept, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoom = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
