/*
 * Drives Bluetooth provisioning of one device onto a Wi-Fi router. Setup reads the router SSID,
 * password and target BLE device from ViewDataHelper, then starts a spinning progress image, a
 * 90-second on-screen countdown and an ESPBleDeviceActivator, and the rest of the class reacts to
 * that activator's callbacks. Success at step 2 stores the device, shows the success panel, stops
 * the activator and timer and posts an event; a failure stops them and swaps to the failure panel.
 * Callbacks may arrive off the main thread, so each UI change is posted with runOnUiThread, and
 * back navigation depends on isConfigSuccess.
 */
package com.dradafen.radar.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.BaseDeviceManifest;
import com.dradafen.radar.common.manifest.GatewayManifest;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.config.ActivateParameters;
import com.dradafen.radar.iot.config.AddDeviceParams;
import com.dradafen.radar.iot.config.IActivateListener;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.ESPBleDeviceActivator;
import com.dradafen.radar.ui.DeviceConfigStateView;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Locale;

public class BleDeviceConfigActivity extends BaseActionActivity implements IActivateListener {
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_left_menu)
    TextView tbLeftMenu;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.iv_circle_success)
    ImageView ivCircleSuccess;
    @BindView(R.id.tv_circle_success)
    TextView tvCircleSuccess;
    @BindView(R.id.iv_circle_progress)
    ImageView ivCircleProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.rl_circle_image)
    RelativeLayout rlCircleImage;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.config_state_view1)
    DeviceConfigStateView configStateView1;
    @BindView(R.id.config_state_view2)
    DeviceConfigStateView configStateView2;
    @BindView(R.id.config_state_view3)
    DeviceConfigStateView configStateView3;
    @BindView(R.id.bt_fun1)
    Button btFun1;
    @BindView(R.id.bt_fun2)
    Button btFun2;
    @BindView(R.id.rl_config_ing)
    RelativeLayout rlConfigIng;
    @BindView(R.id.iv_failure)
    ImageView ivFailure;
    @BindView(R.id.tv_failure_guide)
    TextView tvFailureGuide;
    @BindView(R.id.tv_fail_reason)
    TextView tvFailReason;
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.bt_ap_mode)
    Button btApMode;
    @BindView(R.id.rl_config_fail)
    RelativeLayout rlConfigFail;

    protected AddDeviceParams mAddDeviceParams;
    /**
     * Countdown length in seconds; it sets the timer duration and is also the denominator of the
     * percentage shown in onTick.
     */
    public int millis_in_future = 90;
    private CountDownTimer countDownTimer;
    ESPBleDeviceActivator espBleDeviceActivator;
    DeviceModel curDevice;
    /**
     * Set only on step-2 success; it decides whether back opens MainActivity or just finishes.
     */
    private boolean isConfigSuccess = false;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_add_wifi_config, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0418));
    }

    @Override
    protected void initVariables() {
        // start reads the SSID, password and BLE device from these params, so they must be filled
        // in before this screen is opened.
        mAddDeviceParams = ViewDataHelper.getInstance().getAddDeviceParams();
        startAnimation();
        start();
    }

    private void startAnimation() {
        // One full turn about the image centre every 5 seconds, repeated until clearAnimation is
        // called on success or in onDestroy.
        RotateAnimation animation = new RotateAnimation(0,360, RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        //使用插值器，LinearInterpolator为线性器,意思是动画匀速进行
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(5000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        ivCircleProgress.setAnimation(animation);
    }

    private void start() {
        // This on-screen countdown is separate from the activator's own timeout passed below: 90 *
        // 1000 ms, ticking every 1000 ms.
        countDownTimer = new TimeDownTimer(millis_in_future * 1000, 1000);
        countDownTimer.start();

        ActivateParameters activateParameters = new ActivateParameters();
        activateParameters.setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(ESPBleDeviceActivator.MILLIS_IN_FUTURE);
        // This activity is passed as the IActivateListener, so the outcome arrives in onSuccess
        // and onFailed below.
        espBleDeviceActivator = new ESPBleDeviceActivator(mAddDeviceParams.getBleDevice(), activateParameters, this);
        espBleDeviceActivator.startActivate();

    }

    /**
     * Null checks let stop run from onDestroy even if start never ran; it can be called twice,
     * once on a result and again in onDestroy.
     */
    private void stop() {
        if (espBleDeviceActivator != null) {
            espBleDeviceActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    class TimeDownTimer extends CountDownTimer {
        public TimeDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
            // With 45000 ms left, second is 45 and the percentage is (90 - 45) * 100.0 / 90 = 50;
            // second is also formatted into string key_0360 with an English locale.
            int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProgress.setText((int) ((millis_in_future - (int) (millisUntilFinished / 1000)) * 100.0 / millis_in_future) + "");
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.key_0360), second));
                }
            });
        }

        @Override
        public void onFinish() {

        }
    }


    @Override
    public void onSuccess(final int step, final DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Step 1 advances the first and second state views; step 2 completes the flow. Any
                // other step value changes nothing.
                if (step == 1) {
                    configStateView1.setConfigState(3);
                    configStateView2.setConfigState(1);
                } else if (step == 2) {
                    configStateView2.setConfigState(3);
                    configStateView3.setConfigState(3);
                    curDevice = deviceModel;

                    isConfigSuccess = true;
                    showSuccessView();
                    stop();
                    // Posts an event built from code 22220 once the device is configured and the
                    // timer and activator are stopped.
                    postEvent(EventMsgObjFactory.createEventMsgObj(22220));
                }
            }
        });
    }

    @Override
    public void onFailed(int errorcode, String msg) {
        LogUtil.d(TAG, "onFailed() called with: errorcode = [" + errorcode + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure tears down the activator and timer and swaps the in-progress layout for
                // rlConfigFail; errorcode and msg are only logged, not shown.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });

    }


    private void showSuccessView() {
        // Pins the display at 100 because success can arrive before the countdown reaches zero.
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.key_0365);
        ivCircleProgress.clearAnimation();

        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        ivCircleProgress.setVisibility(View.INVISIBLE);
        tvCircleSuccess.setVisibility(View.VISIBLE);

        rlPic.setVisibility(View.INVISIBLE);
        ivCircleSuccess.setVisibility(View.VISIBLE);
        tvGuide.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.bt_fun1, R.id.bt_fun2, R.id.bt_retry, R.id.tb_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_fun1:
                // curDevice is set only on step-2 success, so a tap before then does nothing.
                if (null == curDevice) {
                    break;
                }
                BaseDeviceManifest blueDeviceManifest = AppHelper.getDeviceManifest(curDevice.getProductId());
                if (blueDeviceManifest != null) {
                    // Gateways go back to MainActivity; other products open the activity class
                    // from their manifest config with the device id, and nothing opens if the
                    // manifest or class is null.
                    if (blueDeviceManifest instanceof GatewayManifest) {
                        startActivity(new Intent(mContext, MainActivity.class));
                    } else {
                        Class deviceActivityClass = blueDeviceManifest.getDeviceConfig().getDeviceActivityClass();
                        if (deviceActivityClass != null) {
                            startActivity(deviceActivityClass,curDevice.getDeviceId());
                        }
                    }
                }
                break;
            case R.id.bt_fun2://结束按钮
            // The finish button and the retry button both just close this screen.
            case R.id.bt_retry:
                finish();
                break;
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    /**
     * After success, back opens MainActivity without finishing this screen; otherwise it only
     * finishes.
     */
    private void configBack(boolean configSuccess) {
        if (configSuccess) {
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here cancels the timer so onTick stops posting updates to the views of a
        // destroyed screen.
        stop();
        ivCircleProgress.clearAnimation();
    }

}
