/*
 * Wires the views of a room-editing screen into a RoomEditActivity for ButterKnife. The
 * constructor looks up each required view by id and stores it in the activity's field. Clicks on
 * the name item, the top select-all label and the toolbar menu all go to the activity's single
 * onClick. The clicked views are also kept here so unbind can later detach exactly those
 * listeners, and unbind may run only once.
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
import com.dradafen.radar.ui.DeviceSettingItem;

public class RoomEditActivity_ViewBinding implements Unbinder {
  private RoomEditActivity target;

  private View siNameView;

  private View selectAllTopView;

  private View tbMenuView;

  public RoomEditActivity_ViewBinding(RoomEditActivity target) {
    // With only an activity given, lookups search its whole window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoomEditActivity_ViewBinding(final RoomEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, so a removed view fails at
    // bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'selectAllTop' and method 'onClick'");
    target.selectAllTop = Utils.castView(view, R.id.select_all_top, "field 'selectAllTop'", TextView.class);
    selectAllTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // The toolbar menu gets only a click listener and no activity field. All three clickable views
    // share onClick, which has to tell them apart by view id.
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
    RoomEditActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siName = null;
    target.tvHint = null;
    target.selectAllTop = null;
    target.rlTop = null;
    target.rv = null;
    target.tbTitle = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    siNameView.setOnClickListener(null);
    siNameView = null;
    selectAllTopView.setOnClickListener(null);
    selectAllTopView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
