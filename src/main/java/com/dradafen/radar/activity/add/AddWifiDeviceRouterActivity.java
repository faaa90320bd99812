/*
 * Collects the router Wi-Fi name and password for adding a device. initView inflates the layout
 * and binds the fields, and initVariables reads those fields, so it depends on the binding having
 * run first. On OK the name is checked and the saved values are updated or removed. The pair is
 * then written into the shared AddDeviceParams, the configuration screen is started, and this one
 * finishes.
 */
package com.dradafen.radar.activity.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.data.Key;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.config.AddDeviceParams;
import com.dradafen.radar.ui.edittext.SuperEditText;

/**
 * Router step of adding a Wi-Fi device: the Wi-Fi name and password the device is to join. They
 * go into the add-device parameters (routerSSID, routerPassword) before the configuration screen
 * opens; with "remember" checked they are kept for next time under Key.DATA_SAVE_WIFI_SSID/PWD,
 * otherwise any kept ones are removed.
 */
public class AddWifiDeviceRouterActivity extends BaseActionActivity {

    @BindView(R.id.set_wifi)
    SuperEditText setWifi;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.cb_rememb)
    CheckBox cbRememb;
    @BindView(R.id.bt_ok)
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_add_wifi_router, null));
        // Binding has to follow setContentView; until then every @BindView field here is null.
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.activity_router_title));
    }

    @Override
    protected void initVariables() {
        String ssid = (String) SPUtil.get(mContext, Key.DATA_SAVE_WIFI_SSID, "");
        // Both values are read with "" as the default, so a fresh install shows empty fields and
        // leaves the checkbox unchecked.
        String pwd = (String) SPUtil.get(mContext, Key.DATA_SAVE_WIFI_PWD, "");
        // Something kept means "remember" was checked last time.
        cbRememb.setChecked(!TextUtils.isEmpty(ssid));
        setWifi.setEditText(ssid);
        setPwd.setEditText(pwd);
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        String ssid = setWifi.getEditText();
        String pwd = setPwd.getEditText();
        // The trim check rejects a name made only of spaces, yet the name is stored and passed on
        // untrimmed: " home " stays " home ".
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(ssid.trim())) {
            ToastUtils.show(getString(R.string.activity_router_ssid_empty));
            return;
        }
        if (cbRememb.isChecked()) {
            SPUtil.put(mContext, Key.DATA_SAVE_WIFI_SSID, ssid);
            // A null password is stored as "", so the cast in initVariables always reads back a
            // String.
            SPUtil.put(mContext, Key.DATA_SAVE_WIFI_PWD, pwd == null ? "" : pwd);
        } else {
            SPUtil.remove(mContext, Key.DATA_SAVE_WIFI_SSID);
            SPUtil.remove(mContext, Key.DATA_SAVE_WIFI_PWD);
        }
        // The params object lives in the ViewDataHelper singleton. If no earlier step created one,
        // a new one is registered there so later getAddDeviceParams calls return the object that
        // holds these values.
        AddDeviceParams params = ViewDataHelper.getInstance().getAddDeviceParams();
        if (params == null) {
            params = new AddDeviceParams();
            ViewDataHelper.getInstance().setAddDeviceParams(params);
        }
        params.setRouterSSID(ssid);
        // The password goes in as typed and may be null or empty; only the saved copy replaces
        // null with "".
        params.setRouterPassword(pwd);
        startActivity(DeviceConfigActivity.class);
        // Finishing removes this step from the back stack, so going back from the configuration
        // screen skips it.
        finish();
    }
}
