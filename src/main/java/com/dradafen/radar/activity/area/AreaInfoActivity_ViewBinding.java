/*
 * Connects AreaInfoActivity to its layout. It assigns siName, siRoom and tbTitle from the view
 * tree and routes clicks on si_name, si_room and bt_delete through debounced listeners to the
 * activity's onClick, which switches on the view id. unbind reverses this once.
 */
package com.dradafen.radar.activity.area;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class AreaInfoActivity_ViewBinding implements Unbinder {
  private AreaInfoActivity target;

  private View siNameView;

  private View siRoomView;

  private View btDeleteView;

  public AreaInfoActivity_ViewBinding(AreaInfoActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AreaInfoActivity_ViewBinding(AreaInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.si_room, "field 'siRoom' and method 'onClick'");
    target.siRoom = Utils.castView(view, R.id.si_room, "field 'siRoom'", DeviceSettingItem.class);
    siRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tbTitle is only a field, so it gets no click listener here; its long-click handler is set in
    // initListener.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // bt_delete is bound only for the click, so no reference is kept on the activity.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onClick'");
    btDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AreaInfoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siName = null;
    target.siRoom = null;
    target.tbTitle = null;

    // Each stored view has its listener cleared before its reference is dropped.
    siNameView.setOnClickListener(null);
    siNameView = null;
    siRoomView.setOnClickListener(null);
    siRoomView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
  }
}
