/*
 * Screen with three password-style inputs and two buttons. Both buttons first require all three
 * trimmed fields to be non-empty. The OK button sends the three values to HttpManagerSY.userLogin;
 * on success it caches the first field as the user account and finishes. The unbind button calls
 * userLogout, which takes none of the inputs, and on success caches the same field and finishes.
 * Both error handlers swap in a localized message for three known codes and otherwise show the
 * server's message.
 */
package com.dradafen.radar.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;

public class SafeActivity extends BaseActionActivity {


    @BindView(R.id.et_1)
    SuperPasswordEditText et1;
    @BindView(R.id.et_2)
    SuperPasswordEditText et2;
    @BindView(R.id.et_3)
    SuperPasswordEditText et3;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0305));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {

    }


    @OnClick(R.id.bt_ok)
    public void onClick() {

        // Trimming here makes the emptiness check treat whitespace-only input as empty. The later
        // trim() calls on these values change nothing.
        final String account = et1.getEditText().trim();
        final String password = et2.getEditText().trim();
        final String confirmPassword = et3.getEditText().trim();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getString(R.string.key_0414));
            return;
        }


        showProgress(App.getApp().getString(R.string.key_0311));
        HttpManagerSY
                .getInstance()
                .userLogin(account.trim(), password.trim(), confirmPassword, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The account is written to settings before the progress dialog closes and
                        // the screen finishes.
                        SPUtil.putSetting(CacheKeys.getUserAccountCacheKey(), account);
                        dismissProgress();
                        ToastUtils.show(getString(R.string.key_0312));
                        finish();

                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        // Code "100201" maps to key_0327, "100202" to key_0328 and "1007" to
                        // key_0329. Any other code keeps the server's msg unchanged.
                        if (code.equals("100201")) {
                            msg = getString(R.string.key_0327);
                        } else if (code.equals("100202")) {
                            msg = getString(R.string.key_0328);
                        } else if (code.equals("1007")) {
                            msg = getString(R.string.key_0329);

                        }
                        ToastUtils.show(msg);
                    }
                });


    }

    @OnClick(R.id.bt_unbind)
    public void onClickUnbind() {

        final String account = et1.getEditText().trim();
        final String password = et2.getEditText().trim();
        final String confirmPassword = et3.getEditText().trim();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getString(R.string.key_0414));
            return;
        }


        showProgress(App.getApp().getString(R.string.key_0483));
        // userLogout receives no field values. The three inputs only gate the call through the
        // emptiness check above.
        HttpManagerSY.getInstance()
                .userLogout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {


                        // The same first-field account is cached here as on the OK path.
                        SPUtil.putSetting(CacheKeys.getUserAccountCacheKey(), account);
                        dismissProgress();
                        ToastUtils.show(getString(R.string.key_0458));
                        finish();

                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        // This mapping repeats the one in onClick, so a change to either table has
                        // to be made in both.
                        if (code.equals("100201")) {
                            msg = getString(R.string.key_0327);
                        } else if (code.equals("100202")) {
                            msg = getString(R.string.key_0328);
                        } else if (code.equals("1007")) {
                            msg = getString(R.string.key_0329);

                        }
                        ToastUtils.show(msg);
                    }
                });

    }
}
