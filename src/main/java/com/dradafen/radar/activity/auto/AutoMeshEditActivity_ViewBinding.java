/*
 * Butter Knife view binding for AutoMeshEditActivity. The constructor finds the required views in
 * the given root (by default the window's decor view), assigns them to the activity's fields, and
 * sends debounced clicks on tb_menu to target.onClick(). unbind() nulls those fields and detaches
 * the listener; calling it a second time throws IllegalStateException.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class AutoMeshEditActivity_ViewBinding implements Unbinder {
  private AutoMeshEditActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewTbMenu;

  public AutoMeshEditActivity_ViewBinding(AutoMeshEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoMeshEditActivity_ViewBinding(final AutoMeshEditActivity target, View source) {
    this.target = target;

    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    target.mRlEffectTime = Utils.findRequiredViewAsType(source, R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
    // Butter Knife's findRequiredView throws if the layout has no view with this id.
    View view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onClick'");
    target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AutoMeshEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.rvAuto = null;
    target.mBtnDelete = null;
    target.mRlEffectTime = null;
    target.tbMenu = null;

    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
