/*
 * Binds the room list screen's views for ButterKnife. The constructor fills the activity's rv,
 * itemSelectAll and llBottomMenu fields. Clicks on the select-all, sort, delete and cancel items
 * and on both toolbar menus go to onViewClicked, which dispatches on view id. Each clicked view is
 * also kept here so unbind can remove its listener; unbind nulls the fields and can run only once.
 */
package com.dradafen.radar.activity.room;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class RoomListActivity_ViewBinding implements Unbinder {
  private RoomListActivity target;

  private View itemSelectAllView;

  private View itemSortView;

  private View itemDeleteView;

  private View itemCancelView;

  private View tbLeftMenuView;

  private View tbMenuView;

  public RoomListActivity_ViewBinding(RoomListActivity target) {
    // Searching from the decor view means the content view must be set before binding, which
    // initView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RoomListActivity_ViewBinding(final RoomListActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails here rather than
    // leaving a null field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'itemSelectAll' and method 'onViewClicked'");
    target.itemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'itemSelectAll'", TextView.class);
    itemSelectAllView = view;
    // Debounced listener: a second tap that arrives before clicks are re-enabled is dropped, so a
    // quick double tap cannot run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", RelativeLayout.class);
    // Sort, delete, cancel and both toolbar menus have no field in the activity, only the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    itemSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    itemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_left_menu, "method 'onViewClicked'");
    tbLeftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomListActivity target = this.target;
    // Throws on a repeated call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.itemSelectAll = null;
    target.llBottomMenu = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable after unbind.
    itemSelectAllView.setOnClickListener(null);
    itemSelectAllView = null;
    itemSortView.setOnClickListener(null);
    itemSortView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemCancelView.setOnClickListener(null);
    itemCancelView = null;
    tbLeftMenuView.setOnClickListener(null);
    tbLeftMenuView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
