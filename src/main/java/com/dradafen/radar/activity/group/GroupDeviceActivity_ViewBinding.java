/*
 * Connects a GroupDeviceActivity to its layout. The constructor finds the list, bottom menu,
 * select-all label and title by id and assigns them to the activity's fields. It sends clicks on
 * the four menu entries (select all, delete, cancel, move) to the activity's onClick, which
 * switches on the view id. The one-argument form searches the window's decor view, so it relies on
 * setContentView having run, as GroupDeviceActivity does before ButterKnife.bind. unbind clears
 * those fields and listeners and may run only once.
 */
package com.dradafen.radar.activity.group;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class GroupDeviceActivity_ViewBinding implements Unbinder {
  private GroupDeviceActivity target;

  private View menuAllView;

  private View menuDeleteView;

  private View menuCancelView;

  private View menuMoveView;

  public GroupDeviceActivity_ViewBinding(GroupDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupDeviceActivity_ViewBinding(final GroupDeviceActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rlMenuBottom = Utils.findRequiredViewAsType(source, R.id.rl_menu_bottom, "field 'rlMenuBottom'", RelativeLayout.class);
    View view;
    // menu_all is both a field, used to relabel it, and a click target, so the one lookup is cast
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.menu_all, "field 'menuAll' and method 'onClick'");
    target.menuAll = Utils.castView(view, R.id.menu_all, "field 'menuAll'", TextView.class);
    menuAllView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap on a menu entry reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onClick'");
    menuDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClick'");
    menuCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_move, "method 'onClick'");
    menuMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDeviceActivity target = this.target;
    // Clearing target first makes a second call fail here rather than on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rlMenuBottom = null;
    target.menuAll = null;
    target.tbTitle = null;

    menuAllView.setOnClickListener(null);
    menuAllView = null;
    menuDeleteView.setOnClickListener(null);
    menuDeleteView = null;
    menuCancelView.setOnClickListener(null);
    menuCancelView = null;
    menuMoveView.setOnClickListener(null);
    menuMoveView = null;
  }
}
