/*
 * Connects HomeFragment's layout views to its fields and sends clicks on five views to its single
 * onClick method. The constructor looks up each view by id in source and casts it to the field's
 * type. It keeps the clickable views so unbind can detach their listeners. unbind clears every
 * field and listener and works only once; a second call throws IllegalStateException.
 */
package com.dradafen.radar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dradafen.radar.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what marks the bindings as cleared.
   */
  private HomeFragment target;

  private View ivAddView;

  private View tvHomeNameView;

  private View ivRoomMenuView;

  private View tvSyncView;

  private View tvSceneView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener drops a repeated click until it re-enables itself, then passes the
    // view on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName' and method 'onClick'");
    target.tvHomeName = Utils.castView(view, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    tvHomeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'ivRoomMenu' and method 'onClick'");
    target.ivRoomMenu = Utils.castView(view, R.id.iv_room_menu, "field 'ivRoomMenu'", ImageView.class);
    ivRoomMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager2.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sync, "field 'tvSync' and method 'onClick'");
    target.tvSync = Utils.castView(view, R.id.tv_sync, "field 'tvSync'", TextView.class);
    tvSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_scene has a click handler but no field, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_scene, "method 'onClick'");
    tvSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.tvHomeName = null;
    target.edSearch = null;
    target.ivRoomMenu = null;
    target.tabRoom = null;
    target.vpDevice = null;
    target.tvState = null;
    target.ivState = null;
    target.rlState = null;
    target.tvSync = null;

    // Removing the listeners stops these views from holding the fragment after unbinding.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvHomeNameView.setOnClickListener(null);
    tvHomeNameView = null;
    ivRoomMenuView.setOnClickListener(null);
    ivRoomMenuView = null;
    tvSyncView.setOnClickListener(null);
    tvSyncView = null;
    tvSceneView.setOnClickListener(null);
    tvSceneView = null;
  }
}
