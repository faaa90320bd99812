/*
 * ButterKnife binding for SafeActivity. It assigns the three password inputs by id and attaches
 * debounced listeners that call onClick for bt_ok and onClickUnbind for bt_unbind. unbind nulls
 * the fields, detaches both listeners and throws IllegalStateException if called again.
 */
package com.dradafen.radar.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  /**
   * Both button views are held only so unbind can detach their listeners.
   */
  private View btOkView;

  private View btUnbindView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", SuperPasswordEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", SuperPasswordEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", SuperPasswordEditText.class);
    // The single local view variable is reused for each button, and its value is copied into that
    // button's own field before it is reassigned.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Each button gets its own debouncing listener, so rapid taps on one button do not send
    // repeated requests.
    view = Utils.findRequiredView(source, R.id.bt_unbind, "method 'onClickUnbind'");
    btUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnbind();
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer call into
    // a released activity.
    btOkView.setOnClickListener(null);
    btOkView = null;
    btUnbindView.setOnClickListener(null);
    btUnbindView = null;
  }
}
