/*
 * Runs the device activation screen. initVariables spins a progress ring, starts a 90-second
 * countdown and starts a DeviceActivator. The activator is built from the router settings in a new
 * AddDeviceParams, with this activity as its listener. Activator callbacks are wrapped in
 * runOnUiThread so every view change happens on the main thread. Step 1 moves the state indicators
 * on. Step 2 stores the device, shows the success layout, stops the countdown and the activator,
 * and posts an event. A failure stops both and swaps in the failure layout. Back presses and
 * button clicks then route according to isConfigSuccess and curDevice.
 */
package com.dradafen.radar.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.dradafen.radar.iot.config.ActivateParameters;
import com.dradafen.radar.iot.config.AddDeviceParams;
import com.dradafen.radar.iot.config.DeviceActivator;
import com.dradafen.radar.iot.config.IActivateListener;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.ui.DeviceConfigStateView;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Locale;

/**
 * Device Distribute Network Result Activity
 */

public class DeviceConfigActivity extends BaseActionActivity implements IActivateListener {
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

    /**
     * Replaced with a fresh instance on every start(); its router SSID, password and switch flag
     * feed the ActivateParameters.
     */
    protected AddDeviceParams mAddDeviceParams;

    /**
     * Countdown length in seconds: start() multiplies it by 1000, and onTick divides by it to get
     * the percentage, so it must not be zero.
     */
    public int millis_in_future = 90;
    private CountDownTimer countDownTimer;

    /**
     * Becomes true only on a step 2 success; configBack reads it to choose between opening
     * MainActivity and simply finishing.
     */
    private boolean isConfigSuccess = false;

    /**
     * Set only on a step 2 success; bt_fun1 clicks are ignored while it is still null.
     */
    DeviceModel curDevice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_add_wifi_config, null));
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.key_0418));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // The ring starts spinning before activation begins, so the screen shows activity from the
        // first frame.
        startAnimation();
        start();
    }

    private void startAnimation() {
        // Pivots at half of the view's own width and height, so the ring turns in place; it does
        // one full turn every 5000 ms at constant speed and repeats until cleared.
        RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(5000); //设置动画持续时间
        ra.setRepeatCount(Animation.INFINITE); //设置重复次数
        ra.setFillAfter(true);

        // The animation is cleared in showSuccessView and in onDestroy; nothing else stops it.
        ivCircleProgress.setAnimation(ra);
    }

    private void start() {

        // 90 × 1000 = 90000 ms in total, with a tick every 1000 ms, so onTick runs about once per
        // second.
        countDownTimer = new TimeDownTimer(millis_in_future * 1000, 1000);
        countDownTimer.start();

        mAddDeviceParams = new AddDeviceParams();

        // The 90 * 1000 timeout here is separate from millis_in_future, so changing one does not
        // change the other. ESPTouch is enabled only when the router SSID is non-empty.
        deviceActivator = new DeviceActivator(new ActivateParameters()
                .setActivateWifiSsid(mAddDeviceParams.getRouterSSID())
                .setActivateDeviceSsid("")
                .setActivateWifiPwd(mAddDeviceParams.getRouterPassword())
                .setActivateTimeOut(90 * 1000)
                .setActivateType(DeviceActivator.TYPE_MANUAL)
                .setActivateLocalDeviceEnable(true)
                .setActivateSkipEnable(true)
                .setActivateESPTouchEnable(!TextUtils.isEmpty(mAddDeviceParams.getRouterSSID()))
                .setActivateVersionMatched(2)
                .setActivateProductList("00020412000101,00020414000101")
                .setActivateSwitchWifi(mAddDeviceParams.isSwitchWifi()), this);

        // Results arrive only through onSuccess and onFailed; onProgress is ignored.
        deviceActivator.startActivate();
    }


    /**
     * Called on success, on failure and from onDestroy. The null checks cover the case where
     * start() never assigned either field.
     */
    private void stop() {
        if (deviceActivator != null) {
            deviceActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    DeviceActivator deviceActivator;

    /**
     * Ignored: the percentage on screen comes from the countdown, not from the activator.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(final int step, final DeviceModel deviceModel) {
        LogUtil.d(TAG, "onSuccess() called with: step = [" + step + "], deviceModel = [" + deviceModel + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Step 1 sets the first indicator to state 3 and the second to state 1; any step
                // other than 1 or 2 changes nothing.
                if (step == 1) {
                    configStateView1.setConfigState(3);
                    configStateView2.setConfigState(1);

                } else if (step == 2) {
                    configStateView2.setConfigState(3);
                    configStateView3.setConfigState(3);

                    // The device is stored before the success view appears, so bt_fun1 has a
                    // device to work with as soon as it becomes visible.
                    curDevice = deviceModel;

                    isConfigSuccess = true;
                    showSuccessView();
                    // Stopping the countdown here keeps later onTick calls from overwriting the
                    // "100" and finished text set by showSuccessView.
                    stop();

                    postEvent(EventMsgObjFactory.createEventMsgObj(22220));


                }
            }
        });

    }

    @Override
    public void onFailed(final int errorCode, final String msg) {
        LogUtil.d(TAG, "onFailed() called with: errorcode = [" + errorCode + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The countdown's onFinish does nothing, so only this callback ever switches the
                // screen to the failure layout.
                stop();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Replaces the progress ring and picture with the success image and text, and reveals the two
     * follow-up buttons and the guide text.
     */
    private void showSuccessView() {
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

    @OnClick({R.id.tb_back, R.id.bt_fun1, R.id.bt_fun2, R.id.bt_retry})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tb_back:
                configBack(isConfigSuccess);
                break;

            case R.id.bt_fun1:

                if (curDevice == null) {
                    return;
                }
                // The manifest is looked up by product id; if none is found the click does
                // nothing.
                BaseDeviceManifest parser = AppHelper.getDeviceManifest(curDevice.getProductId());

                if (parser != null) {
                    // A gateway device sends the user to MainActivity instead of a device-specific
                    // screen.
                    if (parser instanceof GatewayManifest) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // Any other device opens the activity class its manifest names, passing the
                    // device id; a null class means nothing opens.
                    Class clazz = parser.getDeviceConfig().getDeviceActivityClass();
                    if (clazz != null) {
                        startActivity(clazz, curDevice.getDeviceId());
                    }
                }

                break;

            // Retry and bt_fun2 both just close this screen and return to the one that opened it.
            case R.id.bt_retry:
            case R.id.bt_fun2:
                finish();
                break;
        }

    }

    /**
     * Does not call super; back is routed through configBack, so after a success it opens
     * MainActivity instead of closing.
     */
    @Override
    public void onBackPressed() {
        configBack(isConfigSuccess);
    }

    private void configBack(boolean isSuccess) {
        if (isSuccess) {
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }

    /**
     * Stops the activator and the countdown, so neither keeps calling back into this screen after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();

        ivCircleProgress.clearAnimation();

    }

    /**
     * An inner (non-static) class, so its callbacks can reach the activity's views and
     * millis_in_future directly.
     */
    class TimeDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            Log.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
            // Whole seconds left, rounded down: 45999 ms gives 45.
            final int second = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Elapsed share in whole percent, using integer division: at 45000 ms left,
                    // (90 - 45) * 100 / 90 = 50; at 89500 ms, (90 - 89) * 100 / 90 = 1.
                    tvProgress.setText((millis_in_future - (int) (millisUntilFinished / 1000)) * 100 / millis_in_future + "");
                    //剩余 seconds 秒
                    tvTimeLeft.setText(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.key_0360), second));
                }
            });
        }

        /**
         * Left empty; reaching zero does not change the screen.
         */
        @Override
        public void onFinish() {

        }
    }


}
