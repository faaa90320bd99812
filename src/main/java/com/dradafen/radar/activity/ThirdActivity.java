/*
 * Lets the user edit the HTTP server URL and the MQTT connection settings. initVariables fills the
 * five fields from AppHelper's current values. The OK button checks them in order and stops at the
 * first failure with its own message. When all checks pass, the URL is stored under DATA_HTTP_URL,
 * the MQTT fields are serialized to JSON under data_mqtt_info, RetrofitManager is reset and the
 * screen finishes.
 */
package com.dradafen.radar.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.CheckUtil;
import com.dradafen.radar.common.GsonUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.config.MqttInfo;
import com.dradafen.radar.iot.http.RetrofitManager;
import com.dradafen.radar.ui.edittext.SuperPasswordEditText;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 设置第三方服务
 */

public class ThirdActivity extends BaseActionActivity {


    @BindView(R.id.et_1)
    SuperPasswordEditText et1;
    @BindView(R.id.et_2)
    SuperPasswordEditText et2;
    @BindView(R.id.et_3)
    SuperPasswordEditText et3;
    @BindView(R.id.et_4)
    SuperPasswordEditText et4;
    @BindView(R.id.et_5)
    SuperPasswordEditText et5;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third);
        ButterKnife.bind(this);

        initBlackStatusBar();
        setTitleBar(getString(R.string.key_1075));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // The fields are pre-filled so that saving without edits writes back the values already in
        // use.
        et1.setEditText(AppHelper.getHttpURL());

        MqttInfo mqttInfo = AppHelper.getMqttInfo(true);
        et2.setEditText(mqttInfo.getAddr());
        et3.setEditText(mqttInfo.getPort());
        et4.setEditText(mqttInfo.getUsername());
        et5.setEditText(mqttInfo.getPassword());

    }

    @OnClick(R.id.bt_ok)
    public void onClick() {
        String url = et1.getEditText();
        String mqttAddr = et2.getEditText();
        String mqttPort = et3.getEditText();
        String mqttUserName = et4.getEditText();
        String mqttPwd = et5.getEditText();

        // Order of checks: URL scheme, the four MQTT fields non-empty, URL parseable, URL ending
        // in a slash. The port is only checked for being non-empty, not for being numeric.
        if (!CheckUtil.isHTTP(url)) {
            ToastUtils.show(getString(R.string.key_1076));
            return;
        }

        if (TextUtils.isEmpty(mqttAddr)) {
            ToastUtils.show(getString(R.string.key_1077));
            return;
        }

        if (TextUtils.isEmpty(mqttPort)) {
            ToastUtils.show(getString(R.string.key_1078));
            return;
        }

        if (TextUtils.isEmpty(mqttUserName)) {
            ToastUtils.show(getString(R.string.key_1079));
            return;
        }

        if (TextUtils.isEmpty(mqttPwd)) {
            ToastUtils.show(getString(R.string.key_1080));
            return;
        }

        // HttpUrl.parse returns null for malformed input or a scheme other than http or https.
        if (HttpUrl.parse(url) == null) {
            ToastUtils.show(getString(R.string.key_1081));
            return;
        }
        List<String> strings = HttpUrl.parse(url).pathSegments();

        if (!"".equals(strings.get(strings.size() - 1))) {
            ToastUtils.show(getString(R.string.key_1082));
            return;
        }


        // These settings are stored under literal key strings here rather than through CacheKeys.
        SPUtil.putSetting("DATA_HTTP_URL", url);

        MqttInfo mqttInfo = new MqttInfo();
        mqttInfo.setAddr(mqttAddr);
        mqttInfo.setPort(mqttPort);
        mqttInfo.setUsername(mqttUserName);
        mqttInfo.setPassword(mqttPwd);

        SPUtil.putSetting("data_mqtt_info", GsonUtils.getGson().toJson(mqttInfo));
        // The reset runs only after both settings are written, so anything it rebuilds sees the
        // new values.
        RetrofitManager.getInstance().reset();

        ToastUtils.show(getString(R.string.key_1083));

        finish();
    }
}
