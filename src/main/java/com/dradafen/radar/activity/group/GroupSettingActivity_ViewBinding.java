/*
 * Connects GroupSettingActivity's annotated fields and its click handler to the views in its
 * layout. The constructor finds each required view in the source view, casts it to the field's
 * type and stores it on the activity. The four clickable views get a debouncing listener that
 * forwards to the activity's onClick, which switches on the view id. unbind clears those fields
 * and listeners and may run only once.
 */
package com.dradafen.radar.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.DeviceSettingItem;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  private View siNameView;

  private View siRoomView;

  private View siDeviceView;

  private View btDeleteView;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field in that error.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.si_name, "field 'siName' and method 'onClick'");
    target.siName = Utils.castView(view, R.id.si_name, "field 'siName'", DeviceSettingItem.class);
    siNameView = view;
    // The debouncing listener drops clicks that come in quick succession before passing the view
    // on to onClick.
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
    view = Utils.findRequiredView(source, R.id.si_device, "field 'siDevice' and method 'onClick'");
    target.siDevice = Utils.castView(view, R.id.si_device, "field 'siDevice'", DeviceSettingItem.class);
    siDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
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
    GroupSettingActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.siName = null;
    target.siRoom = null;
    target.siDevice = null;
    target.btDelete = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    siNameView.setOnClickListener(null);
    siNameView = null;
    siRoomView.setOnClickListener(null);
    siRoomView = null;
    siDeviceView.setOnClickListener(null);
    siDeviceView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
  }
}
