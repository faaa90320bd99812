/*
 * Login screen that remembers the last account and, per account, optionally its password.
 * initAccount fills the fields from settings (last account and remember flag) and from MMKV (the
 * stored password); it runs from initVariables and again on every resume. Text listeners keep the
 * remember state in step with edits: typing an account that has a stored password fills it in,
 * while editing a remembered password or toggling its visibility clears it. doLogin checks the
 * input, calls the login API, and on success saves the account, the remember flag and the
 * password, or removes the password, before opening the main screen.
 */
package com.dradafen.radar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.MMKVUtils;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.ui.edittext.SuperEditText;
import com.telink.ble.mesh.util.LogUtil;

public class LoginActivity extends BaseActionActivity {

    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;
    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    //是否记住账号、密码
    boolean isRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBlackStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on each resume makes a return to the screen reload the saved account and
        // password state.
        initAccount();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        initAccount();
    }

    /**
     * 初始化账号
     */
    private void initAccount() {
        //配置记住密码功能
        //获取本地已登录过的账号
        String account = (String) SPUtil.getSetting(CacheKeys.getUserAccountCacheKey(), "");
        LogUtil.d(TAG, "initAccount() called account=" + account + " CacheKeys.getUserAccountCacheKey()=" + CacheKeys.getUserAccountCacheKey());
        // With a saved account, the password is filled only when a stored secret exists and the
        // remember flag is true. A stored secret with the flag false leaves the field empty. The
        // cursor then goes to the password field.
        if (account != null && !account.isEmpty()) {
            setAccount.setEditText(account);
            String secret = (String) MMKVUtils.getValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), "");
            //判断是否记住密码
            isRemember = (boolean) SPUtil.getSetting(CacheKeys.getLoginRememberCacheKey(account), false);
            if (!TextUtils.isEmpty(secret) && isRemember) {
                setPwd.setEditText(secret);
            } else {
                setPwd.setEditText("");
            }
            isRemember = (boolean) SPUtil.getSetting(CacheKeys.getLoginRememberCacheKey(account), false);
            cbRememb.setChecked(isRemember);
            setPwd.setSelection();
        } else {
            // With no saved account, both fields are cleared and the cursor goes to the account
            // field.
            setAccount.setEditText("");
            setPwd.setEditText("");
            setAccount.setSelection();
        }
    }

    @Override
    protected void initListener() {
        setAccount.setOnTextEditListener(getAccountOnTextEditListener());
        setPwd.setOnTextEditListener(getPasswordOnTextEditListener());
    }

    private SuperEditText.OnTextEditListener getAccountOnTextEditListener() {
        SuperEditText.OnTextEditListener onTextEditListener = new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit and looks up the secret for the whole current text. A
                // password therefore appears only once the text exactly matches an account with a
                // stored secret, and clears again as soon as it stops matching.
                String account = s.toString();
                if (!TextUtils.isEmpty(account)) {
                    String secret = (String) MMKVUtils.getValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), "");
                    if (!TextUtils.isEmpty(secret)) {

                        if (setPwd.isLook()) {
                            setPwd.setPasswordVisible();
                        }

                        setPwd.setEditText(secret);
                        // Reads the account's stored flag, which decides whether the password
                        // listener treats the filled field as a remembered value.
                        isRemember = (boolean) SPUtil.getSetting(CacheKeys.getLoginRememberCacheKey(account), false);
                    } else {
                        setPwd.setEditText("");
                    }


                } else {
                    setPwd.setEditText("");
                    setAccount.setSelection();

                }
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {

            }
        };
        return onTextEditListener;
    }

    private SuperEditText.OnTextEditListener getPasswordOnTextEditListener() {
        SuperEditText.OnTextEditListener onTextEditListener = new SuperEditText.OnTextEditListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A remembered password is wiped at the first edit rather than changed in place.
                // The flag is cleared before setEditText, so if that call fires this listener
                // again it does nothing.
                if (isRemember) {
                    isRemember = false;
                    setPwd.setEditText("");
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {
                LogUtil.d(TAG, "getPasswordOnTextEditListener onTextVisibleChanged() called with: visible = [" + isVisible + "]" + "isRemember=[" + isRemember + "]");
                if (isRemember) {
                    //如果保存了登录的账号，则点击眼睛时应该先清空内容，更改记住密码标识
                    setPwd.setEditText("");
                    isRemember = false;
                }
            }
        };
        return onTextEditListener;
    }

    @OnClick({R.id.bt_login, R.id.bt_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                doLogin(v);
                break;
            case R.id.bt_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin(View v) {
        // Only the account is trimmed here. The password is trimmed where it is checked and sent.
        String account = setAccount.getEditText().trim();
        String password = setPwd.getEditText();
        LogUtil.e(TAG, "OnClick() called with: v = [" + v + "] initListener");

        // Each check returns early. The network helper stops the login when it returns false, and
        // either format helper stops it when it returns true.
        if (!AppHelper.checkNetConnect(this)) {
            return;
        }

        if (AppHelper.checkAccountFormat(account.trim())) {
            return;
        }

        if (AppHelper.checkPasswordFormat(password.trim())) {
            return;
        }

        // The button stays disabled during the request. Only the error paths enable it again,
        // because success finishes this screen.
        btLogin.setEnabled(false);
        showProgress(getString(R.string.key_0049));
        HttpManagerSY.getInstance().userLogin(account.trim(), password.trim(), "SYKJ", new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                // These are saved before navigating: the login flag, the last account that
                // initAccount reads next time, and the checkbox state at the moment of success as
                // the remember flag.
                SPUtil.putSetting(CacheKeys.getLoginSuccessKey(), true);
                SPUtil.putSetting(CacheKeys.getUserAccountCacheKey(), account);
                SPUtil.putSetting(CacheKeys.getLoginRememberCacheKey(account), cbRememb.isChecked());
                if (cbRememb.isChecked()) {//保存账号密码
                    MMKVUtils.putWithKeyValue("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account), password);
                } else {//删除账号密码缓存
                    MMKVUtils.remove("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account));
                }
                LogUtil.d(TAG, "onSuccess() called with: isRemember = [" + cbRememb.isChecked() + "]" + " account=[" + account + "]");
                ToastUtils.show(getString(R.string.key_0484));
                startActivity(MainActivity.class, 1);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                // Code "100" re-enables the button with a fixed message. Every other code shows
                // the server's message.
                if ("100".equalsIgnoreCase(code)) {//网络异常
                    btLogin.setEnabled(true);
                    ToastUtils.show(getString(R.string.key_0264));
                } else {
                    if ("10112".equals(code)) {
                        //密码不正确=》
                        SPUtil.removeSetting(App.getApp(), CacheKeys.getLoginRememberCacheKey(account));
                        MMKVUtils.remove("secret_mmkv_key", CacheKeys.getLoginSecretCacheKey(account));
                        if (isRemember) {
                            setPwd.setEditText("");
                        }
                    }
                    btLogin.setEnabled(true);
                    ToastUtils.show(message);
                }
            }

        });
    }

    /**
     * super.onBackPressed is not called, so the activity is not finished and stays in its task.
     */
    @Override
    public void onBackPressed() {
        //点击系统返回键时，把当前activity转到后台
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called");
    }


}
