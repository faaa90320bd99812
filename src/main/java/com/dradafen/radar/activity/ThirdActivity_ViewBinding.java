/*
 * ButterKnife binding for ThirdActivity. It assigns the five input fields by id and routes bt_ok
 * through a debouncing listener to onClick. unbind nulls the fields and detaches the listener, and
 * it throws if called a second time.
 */
package com.dradafen.radar.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;

public class ThirdActivity_ViewBinding implements Unbinder {
  private ThirdActivity target;

  private View btOkView;

  public ThirdActivity_ViewBinding(ThirdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdActivity_ViewBinding(final ThirdActivity target, View source) {
    this.target = target;

    View view;
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", SuperPasswordEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", SuperPasswordEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", SuperPasswordEditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", SuperPasswordEditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'et5'", SuperPasswordEditText.class);
    // This is the only clickable view bound. The five inputs are looked up as fields only.
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * target is nulled before the fields are cleared, so a repeated call is caught by the null check
   * above.
   */
  @Override
  public void unbind() {
    ThirdActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
