/*
 * Runs the account sign-up screen. initView inflates and binds the layout, and initVariables
 * builds the agreement line with two tappable links that open web pages. The register button
 * validates the inputs and then asks HttpManagerSY to create the account. Each link and the submit
 * path first check network connectivity and stop if it fails. On success the entered account is
 * cached in settings, LoginActivity is started and this screen finishes. On error the server's
 * message is shown and the user stays here.
 */
package com.dradafen.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.app.WebViewActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.ui.edittext.SuperEditText;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;
import com.telink.ble.mesh.util.LogUtil;

import org.litepal.LitePalApplication;

public class RegisterActivity extends BaseActionActivity {


    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_pwd)
    SuperPasswordEditText setPwd;
    @BindView(R.id.set_pwd_affirm)
    SuperPasswordEditText setPwdAffirm;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, because the binding looks its views up
        // through the window's decor view, which only holds this layout once it is set.
        View view = View.inflate(this, R.layout.activity_register, null);
        setContentView(view);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0044));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        initProtocol();
    }

    /**
     * Builds the protocol line in this order: key_0507, a space, the agreement link, a space,
     * key_0508, a space, the privacy link. Each link is its own SpannableString whose
     * ClickableSpan covers its whole length (0 to length, exclusive on both ends), so text
     * appended next to it does not join the link.
     */
    protected void initProtocol() {
        SpannableString style1 = new SpannableString(getString(R.string.key_0056));
        // On tap, returns without navigating when AppHelper reports no network. Otherwise it opens
        // WebViewActivity with "title" and "url" extras for the agreement page.
        style1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://file.vendor.example/garageLight/doc/user_agreement_cn.html";
                if (!AppHelper.checkNetConnect(RegisterActivity.this)) {
                    return;
                }
                // The intent is built from the application context but started from this activity,
                // so the web page opens in this activity's task.
                Intent intent = new Intent(LitePalApplication.getContext(), WebViewActivity.class);
                intent.putExtra("title", getString(R.string.key_0056));
                intent.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                startActivity(intent);
            }

            // Replaces the default link styling with the text_select colour and no underline; both
            // spans use the same look.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, style1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString style2 = new SpannableString(getString(R.string.key_0057));
        style2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://file.vendor.example/garageLight/doc/privacy.html";
                if (!AppHelper.checkNetConnect(RegisterActivity.this)) {
                    return;
                }
                Intent intent = new Intent(LitePalApplication.getContext(), WebViewActivity.class);
                intent.putExtra("title", getString(R.string.key_0084));
                intent.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, style2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(R.string.key_0507);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(style1);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(getString(R.string.key_0508));
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(style2);

        // ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight stops the pressed span from being painted with a highlight
        // background.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }


    /**
     * Checks run in a fixed order and the first failure returns: network, account format, password
     * format, empty confirmation, password mismatch, agreement unchecked. Password and
     * confirmation are compared after trimming, so "abc1 " and "abc1" count as equal, and the
     * trimmed values are what is sent.
     */
    @OnClick(R.id.bt_register)
    public void onClick() {
        final String account = setAccount.getEditText().trim();
        final String password = setPwd.getEditText();
        final String confirmPassword = setPwdAffirm.getEditText();

        if (!AppHelper.checkNetConnect(this)) {
            return;
        }
        // A true result from the format checks aborts. This method shows no toast of its own on
        // these two branches.
        if (AppHelper.checkAccountFormat(account.trim())) {
            return;
        }
        if (AppHelper.checkPasswordFormat(password.trim())) {
            return;
        }
        if (confirmPassword.trim().isEmpty()) {
            ToastUtils.show(getString(R.string.key_0059));
            return;
        }
        if (!password.trim().equals(confirmPassword.trim())) {
            ToastUtils.show(getString(R.string.key_0060));
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.show(R.string.key_0061);
            return;
        }

        // The progress dialog opens before the request and is dismissed first thing in both
        // callbacks, so it cannot be left showing.
        showProgress(getString(R.string.key_0062));
        HttpManagerSY.getInstance()
                .userRegister(account.trim(), password.trim()
                        , new ResultCallBack() {
                            @Override
                            public void onSuccess(Object response) {
                                dismissProgress();
                                // Stores the trimmed account under the user-account cache key.
                                // finish() then removes this screen, so Back from LoginActivity
                                // does not return to sign-up.
                                SPUtil.putSetting(CacheKeys.getUserAccountCacheKey(), account);
                                ToastUtils.show(getString(R.string.key_0122));
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                ToastUtils.show(msg);
                            }
                        });


    }
}
