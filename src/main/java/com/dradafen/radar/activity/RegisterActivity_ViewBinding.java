/*
 * ButterKnife binding for RegisterActivity. The constructor looks up the five annotated fields by
 * id and wires the register button to onClick, and unbind reverses both. The one-argument
 * constructor searches the window's decor view, so it only works after setContentView. unbind
 * nulls target on its first call, so a second call throws IllegalStateException.
 */
package com.dradafen.radar.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.edittext.SuperEditText;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View btRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperPasswordEditText.class);
    target.setPwdAffirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_affirm, "field 'setPwdAffirm'", SuperPasswordEditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // Required lookups fail at bind time if the layout lacks the id, rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
    btRegisterView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not fire
    // two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.setAccount = null;
    target.setPwd = null;
    target.setPwdAffirm = null;
    target.cbAgree = null;
    target.tvProtocol = null;

    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
  }
}
