/*
 * Wires LoginActivity's fields to the views in its layout and sends clicks on the login and
 * register buttons to its onClick. The single-argument constructor binds against the window's
 * decor view, and every lookup is required, so a missing id or a wrong view type fails at bind
 * time. unbind undoes the binding once: it nulls the target's view fields and removes both click
 * listeners, and a second call throws.
 */
package com.dradafen.radar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.edittext.SuperEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so unbind can detach the login button's listener.
     */
    private View view2131296386;
    /**
     * Kept only so unbind can detach the register button's listener.
     */
    private View view2131296391;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
        target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        view2131296386 = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession,
        // using state shared by all such listeners, before it hands the click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        view2131296391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
        target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means an earlier unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setAccount = null;
        target.setPwd = null;
        target.tvForget = null;
        target.btLogin = null;
        target.btRegister = null;
        target.tvCountry = null;
        target.rlCountry = null;
        target.cbRememb = null;

        view2131296386.setOnClickListener(null);
        view2131296386 = null;
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
    }
}
