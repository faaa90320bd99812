/*
 * Connects SelectDataActivity's fields to views by id and wires two click handlers through
 * ButterKnife's debouncing listener, which ignores clicks that follow one too quickly: the
 * select-all image calls onViewClicked and the toolbar menu item calls onNextViewClicked. Views
 * are found with the required finders, so a layout missing any of these ids fails at bind time.
 * unbind clears fields and listeners and throws on a second call.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.ScrollViewpager;
import com.dradafen.radar.ui.tablayout.TabLayout;

public class SelectDataActivity_ViewBinding implements Unbinder {
  private SelectDataActivity target;

  private View view7f09019b;

  private View view7f0903ab;

  public SelectDataActivity_ViewBinding(SelectDataActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDataActivity_ViewBinding(final SelectDataActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.item_select, "field 'mItemSelect' and method 'onViewClicked'");
    target.mItemSelect = Utils.castView(view, R.id.item_select, "field 'mItemSelect'", ImageView.class);
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The tab layout and pager are field-only bindings with no click handlers.
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onNextViewClicked'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelect = null;
    target.tabRoom = null;
    target.vpDevice = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // cleared.
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
  }
}
