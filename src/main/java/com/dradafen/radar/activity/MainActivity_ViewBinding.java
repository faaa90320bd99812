/*
 * Assigns MainActivity's @BindView fields and routes clicks to its onViewClicked handler, using
 * views found under a root view, and undoes both in unbind. The one-argument constructor searches
 * the window's decor view, and each lookup throws if a required id is absent or has the wrong
 * type. The six clickable views are also held here, so unbind can remove their listeners after
 * clearing the activity's fields. Click listeners debounce repeated taps before calling
 * onViewClicked.
 */
package com.dradafen.radar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.ScrollViewpager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private MainActivity target;

  /**
   * Held only so unbind can detach the listeners; menu_cancel has no activity field, so
   * menuCancelView is its only reference.
   */
  private View rlMenuTopView;
  private View rlMenuBottomView;
  private View menuAllView;
  private View menuDeleteView;
  private View menuMoveView;
  private View menuCancelView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the decor view, so setContentView must already have run or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ScrollViewpager.class);
    View view;
    // The description string is used in the error message thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_menu_top, "field 'rlMenuTop' and method 'onViewClicked'");
    target.rlMenuTop = Utils.castView(view, R.id.rl_menu_top, "field 'rlMenuTop'", RelativeLayout.class);
    rlMenuTopView = view;
    // Every clickable view goes to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_bottom, "field 'rlMenuBottom' and method 'onViewClicked'");
    target.rlMenuBottom = Utils.castView(view, R.id.rl_menu_bottom, "field 'rlMenuBottom'", RelativeLayout.class);
    rlMenuBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_all, "field 'menuAll' and method 'onViewClicked'");
    target.menuAll = Utils.castView(view, R.id.menu_all, "field 'menuAll'", TextView.class);
    menuAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.menuHint = Utils.findRequiredViewAsType(source, R.id.menu_select_hint, "field 'menuHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_delete, "field 'menuDelete' and method 'onViewClicked'");
    target.menuDelete = Utils.castView(view, R.id.menu_delete, "field 'menuDelete'", TextView.class);
    menuDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_move, "field 'menuMove' and method 'onViewClicked'");
    target.menuMove = Utils.castView(view, R.id.menu_move, "field 'menuMove'", TextView.class);
    menuMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mLlMsgPlaceholder = Utils.findRequiredViewAsType(source, R.id.ll_msg_placeholder, "field 'mLlMsgPlaceholder'", LinearLayout.class);
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    target.mRbAuto = Utils.findRequiredViewAsType(source, R.id.rb_search, "field 'mRbAuto'", RadioButton.class);
    target.mRbMy = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mRbMy'", RadioButton.class);
    target.mRlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'mRlGuide'", RelativeLayout.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager2.class);
    target.mRgIndicate = Utils.findRequiredViewAsType(source, R.id.rg_indicate, "field 'mRgIndicate'", RadioGroup.class);
    // menu_cancel is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onViewClicked'");
    menuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.vpMain = null;
    target.rlMenuTop = null;
    target.rlMenuBottom = null;
    target.menuAll = null;
    target.menuHint = null;
    target.menuDelete = null;
    target.menuMove = null;
    target.mRlMain = null;
    target.mLlMsgPlaceholder = null;
    target.mRbHome = null;
    target.mRbAuto = null;
    target.mRbMy = null;
    target.mRlGuide = null;
    target.mTvNext = null;
    target.mTvSkip = null;
    target.mVpGuide = null;
    target.mRgIndicate = null;

    // The listeners capture the activity, so removing them lets these views stop referencing it.
    rlMenuTopView.setOnClickListener(null);
    rlMenuTopView = null;
    rlMenuBottomView.setOnClickListener(null);
    rlMenuBottomView = null;
    menuAllView.setOnClickListener(null);
    menuAllView = null;
    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;
    menuMoveView.setOnClickListener(null);
    menuMoveView = null;
    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
  }
}
