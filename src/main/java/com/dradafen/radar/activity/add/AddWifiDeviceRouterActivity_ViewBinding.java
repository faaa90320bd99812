/*
 * Looks up the router-setup screen's OK button, remember checkbox and two text fields in a view
 * tree and assigns them to the activity's fields, routing OK clicks to onViewClicked; unbind
 * reverses this. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content view is set.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.edittext.SuperEditText;

public class AddWifiDeviceRouterActivity_ViewBinding implements Unbinder {
  private AddWifiDeviceRouterActivity target;

  private View btOkView;

  public AddWifiDeviceRouterActivity_ViewBinding(AddWifiDeviceRouterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiDeviceRouterActivity_ViewBinding(final AddWifiDeviceRouterActivity target,
      View source) {
    this.target = target;

    View view;
    // The button view is also kept in btOkView so unbind can detach its click listener after the
    // activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setWifi = Utils.findRequiredViewAsType(source, R.id.set_wifi, "field 'setWifi'", SuperEditText.class);
  }

  @Override
  public void unbind() {
    AddWifiDeviceRouterActivity target = this.target;
    // A second unbind call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.cbRememb = null;
    target.setPwd = null;
    target.setWifi = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
