/*
 * Connects AutoMeshSortActivity's fields to views in its layout through ButterKnife and routes
 * taps on the tb_menu view to the activity's onClick; unbind undoes both steps. The layout must
 * already be set when the constructor runs, and unbind may be called only once.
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

public class AutoMeshSortActivity_ViewBinding implements Unbinder {
  private AutoMeshSortActivity target;

  private View tbMenuView;

  /**
   * Searches the whole window from its decor view, so the activity's content view has to be set
   * before this runs.
   */
  public AutoMeshSortActivity_ViewBinding(AutoMeshSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoMeshSortActivity_ViewBinding(final AutoMeshSortActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onClick'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AutoMeshSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTbMenu = null;
    target.mRlEmpty = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
