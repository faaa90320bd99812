/*
 * Shows the signed-in user's account and name in setting rows and handles taps on the profile
 * items and the exit button. Only bt_exit has a case in the click switch. Taps on the icon, name,
 * phone and password items reach onClick but do nothing. Exit calls userLogout and, only on
 * success, clears the login flag, finishes all activities, clears user, device, group, home and
 * room data, tears down the mesh manager and opens LoginActivity.
 */
package com.dradafen.radar.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppManager;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.http.HttpManagerSY;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.UserManager;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.RoundImageView;

public class UserInfoActivity extends BaseActionActivity {


    @BindView(R.id.si_phone)
    DeviceSettingItem siPhone;
    @BindView(R.id.si_pwd)
    DeviceSettingItem siPwd;
    @BindView(R.id.si_name)
    DeviceSettingItem siName;
    @BindView(R.id.iv_user_icon)
    RoundImageView ivUserIcon;


    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_user_info, null);
        setContentView(view);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0072));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Both rows are read once from UserManager when the variables are set up.
        siPhone.setItemContent(UserManager.getInstance().getUserAccount());
        siName.setItemContent(UserManager.getInstance().getUserName());
    }

    @OnClick({R.id.iv_user_icon, R.id.si_name, R.id.si_phone
            , R.id.si_pwd, R.id.bt_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_exit:
                showProgress(getString(R.string.key_0483));
                HttpManagerSY.getInstance()
                        .userLogout(new ResultCallBack() {
                            @Override
                            public void onSuccess(Object response) {

                                dismissProgress();
                                // Local logout happens only on the success path. If the request
                                // fails, nothing is cleared and the user stays on this screen.
                                SPUtil.putSetting(CacheKeys.getLoginSuccessKey(), false);
                                //关闭所有页面
                                AppManager.getInstance().finishAllActivity();
                                //清除用户数据
                                UserManager.getInstance().cleanData();
                                // The data managers are cleared after the user data, so none of
                                // them keeps the previous account's devices, groups, homes or
                                // rooms.
                                DeviceDataManager.getInstance().clear();
                                GroupDataManager.getInstance().clear();
                                HomeDataManager.getInstance().clear();
                                RoomDataManager.getInstance().clear();

                                // Mesh teardown happens before the login screen opens, after all
                                // data has been cleared.
                                MeshManager.getInstance().onDestroy();
                                // The login screen is started after finishAllActivity, so it opens
                                // while the earlier screens are already being finished.
                                startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                ToastUtils.show(msg);
                            }
                        });
                break;
        }

    }




}
