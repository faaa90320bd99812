/*
 * Shows and controls a two-panel curtain, for a single device or a group, through the control
 * model mIControlModel inherited from BaseControlActivity. User input comes from two mirrored seek
 * bars and from open, close and stop items. Percentage moves go out through controlPercent, and
 * button commands go out through a throttled controlCurtain call. Incoming state reports pass
 * through notifyDeviceState, which works out a target percent and a travel time from the device
 * run time. That one duration drives both the curtain image animation and a timer task that steps
 * the percentage text. In the state, ctrl_percent 0 means fully open, and the text shows 100 minus
 * it.
 */
package com.dradafen.radar.activity.device.curtain;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.app.ScreenUtils;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.ui.ImpStateItem;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CurtainActivity extends BaseControlActivity {

    /**
     * Marks a device run time that was never reported; getRuntime swaps it for a 12000 ms default.
     */
    public static final int INVAILD_INT = 0xffffff;

    /**
     * Window in milliseconds within which a repeated open, close or stop tap is held back by
     * sendWithDelay instead of being sent at once.
     */
    public static final int INTERVAL_TIME = 2000;
    /**
     * Timer and task that step the percentage text; a new move replaces both, after cancelTimer
     * stops the old ones.
     */
    TimerTask mTimerTask;
    Timer mTimer;
    /**
     * Tick length in milliseconds for PercentUIUpdateTask; the total move time divided by it gives
     * the number of ticks.
     */
    public static final int PERIOD = 200;

    /**
     * Kept so that a new move can cancel the running animators before it starts its own.
     */
    ObjectAnimator translationLeft;
    ObjectAnimator translationRight;

    /**
     * Last translationX reached by each curtain image, written by the animators' update listeners,
     * so the next animation starts where the previous one stopped instead of jumping.
     */
    private float currentLeftCurtainPosition;
    private float currentRightCurtainPosition;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    @BindView(R.id.iv_windows)
    ImageView mIvWindows;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.left_seekbar)
    SeekBar mLeftSeekbar;

    @BindView(R.id.left_curtain)
    ImageView mLeftCurtain;
    @BindView(R.id.right_curtain)
    ImageView mRightCurtain;
    @BindView(R.id.right_seekbar)
    SeekBar mRightSeekbar;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.imp_open)
    ImpStateItem impOpen;
    @BindView(R.id.imp_close)
    ImpStateItem impClose;
    @BindView(R.id.imp_stop)
    ImpStateItem impStop;
    @BindView(R.id.ll_bg)
    View llBg;

    /**
     * The boundary toasts only inform the user and the command is still sent. For groups, the open
     * and close cases also set the percent locally and redraw with a zero-length animation,
     * because getRuntime gives groups no travel time.
     */
    private ImpStateItem.OnItemClickListener mOnItemClickListener = new ImpStateItem.OnItemClickListener() {
        @Override
        public void onClicked(View view) {
            switch (view.getId()) {
                case R.id.imp_open:
                    if (isOpened()) {
                        ToastUtils.show(R.string.curtain_control_open_max);
                    }
                    AppHelper.playSound();
                    // Status is set ahead of any report only when the device has its limits set,
                    // or for any group.
                    if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setStatus(1);
                    }
                    sendWithDelay(1);
                    if (!mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setCtrl_percent(0);
                        updatePercentUI();
                        // Left bar holds ctrl_percent and right bar holds its complement; the
                        // animation takes the open fraction, 100 here for fully open.
                        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());

                        startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }
                    break;
                case R.id.imp_close:
                    if (isClosed()) {
                        ToastUtils.show(R.string.curtain_control_close_max);
                    }
                    AppHelper.playSound();
                    if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setStatus(0);
                    }
                    sendWithDelay(0);
                    if (!mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setCtrl_percent(100);
                        updatePercentUI();
                        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());

                        startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }
                    break;
                case R.id.imp_stop:
                    // Stopping freezes the percentage text where the timer left it, and the stop
                    // command is throttled like the others.
                    cancelTimer();
                    AppHelper.playSound();
                    if (isPaused()) {
                        ToastUtils.show(R.string.curtain_control_stopped);
                    }
                    sendWithDelay(2);
                    break;
            }

        }
    };

    /**
     * Main-looper handler used only by sendWithDelay to post a held-back command.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_curtain_new);
        // Binding must come after setContentView and before any bound view is used below.
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        setTitleBar();
        setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white), -1);

        isNeedToRefreshCountDown = false;

        // Shows how far open the curtain is: ctrl_percent 30 shows "70%".
        tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());

        if (mIControlModel.isMeshControlable()) {
            ivClock.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initView(0);
        getDeviceStatus();
    }

    /**
     * Asks the model for the live state and shows a progress dialog only for mesh-controllable
     * models. For a mesh device, error code "108" triggers another query while queryDeviceTimes,
     * raised once per call, is still below 2. Any other error goes to MeshDeviceHelper.
     */
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable()) {
            showProgress(R.string.ble_control_sync_state);
        }
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String error, String errorMessage) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    if (error.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                        return;
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(error);
                    }
                    return;
                }

            }
        });
    }

    @Override
    protected void initListener() {
        mLeftSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are mirrored, so setProgress calls made by code do not bounce
                // between the two listeners.
                if (fromUser) {
                    mRightSeekbar.setProgress(100 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A device whose travel limits are not set cannot take percentage moves, so both
                // bars return to the midpoint.
                if (!checkCurrentCurtainIsInit()) {
                    ToastUtils.show(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                    return;

                }
                // The old percent is read before it is overwritten so the travel time scales with
                // distance: with the 12000 ms default, a move from 20 to 80 takes 12000 × 60 / 100
                // = 7200 ms.
                int temp_origin = mIControlModel.getCurrentDeviceState().getCtrl_percent();

                mIControlModel.getCurrentDeviceState().setCtrl_percent(seekBar.getProgress());
                mIControlModel.controlPercent(seekBar.getProgress());
                int time = (int) (getRuntime() * Math.abs(temp_origin - mIControlModel.getCurrentDeviceState().getCtrl_percent()) * 1.0 / 100);
                // The left bar holds ctrl_percent, so the open fraction given to the animation is
                // its complement.
                startAnimation(100 - seekBar.getProgress(), time);
                startUpdatePercentUI(temp_origin, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
            }
        });
        mRightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // For an uninitialized device, this check stops a right-bar drag from moving
                    // the left bar.
                    if (!checkCurrentCurtainIsInit()) {
                        ToastUtils.show(R.string.wifi_curtain_not_limit);
                        return;
                    }

                    mLeftSeekbar.setProgress(100 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!checkCurrentCurtainIsInit()) {
                    ToastUtils.show(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                    return;

                }
                int temp_origin = mIControlModel.getCurrentDeviceState().getCtrl_percent();

                // The right bar holds the open fraction, so ctrl_percent is its complement, and
                // the bar value goes straight to startAnimation.
                mIControlModel.getCurrentDeviceState().setCtrl_percent(100 - seekBar.getProgress());
                mIControlModel.controlPercent(100 - seekBar.getProgress());
                int time = (int) (getRuntime() * Math.abs(temp_origin - mIControlModel.getCurrentDeviceState().getCtrl_percent()) * 1.0 / 100);
                startAnimation(seekBar.getProgress(), time);
                startUpdatePercentUI(temp_origin, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
            }
        });

        impOpen.setOnItemClickListener(mOnItemClickListener);
        impStop.setOnItemClickListener(mOnItemClickListener);
        impClose.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * Full travel time in milliseconds. Groups get 0, so every move time computed from it is 0 and
     * groups redraw at once.
     */
    private int getRuntime() {
        if (mIControlModel.isDevice()) {
            return mIControlModel.getCurrentDeviceState().getRun_time() == INVAILD_INT ? 12000 : mIControlModel.getCurrentDeviceState().getRun_time();

        } else {
            return 0;
        }
    }

    /**
     * Cancels any running count first so that two tasks never write the text. A zero time shows
     * the final value directly. Otherwise the task fires at once and then every PERIOD ms. mTimer
     * is assigned before the task is built because the task copies it.
     */
    private void startUpdatePercentUI(int temp_origin, int ctrl_percent, int time) {
        cancelTimer();
        if (time == 0) {
            updatePercentUI();
            return;
        }
        mTimer = new Timer();
        mTimerTask = new PercentUIUpdateTask(temp_origin, ctrl_percent, time);
        mTimer.schedule(mTimerTask, 0, PERIOD);
    }

    /**
     * The fields are not cleared; cancelling an already cancelled Timer or TimerTask again has no
     * effect.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Runs on the timer thread and posts each text change to the UI thread. It works in open
     * percentages, the complement of ctrl_percent, for example origin 20 becomes start 80.
     */
    private class PercentUIUpdateTask extends TimerTask {
        private int index;
        /**
         * Captured at construction so the task can stop its own timer on the last tick.
         */
        private final Timer timer = mTimer;
        int startPosition;
        int endPosition;
        int totalTime;

        protected PercentUIUpdateTask(int originProgress, int destProgress, int totalTime) {
            this.startPosition = 100 - originProgress;
            this.endPosition = 100 - destProgress;
            this.totalTime = totalTime;
        }

        @Override
        public void run() {
            Log.d(TAG, "run() called index=" + index);
            LogUtil.d(TAG, "run() called index=[" + index + "]  totalTime / 100=" + totalTime / PERIOD);
            // Ends after totalTime / PERIOD ticks, then shows the exact final value. For example,
            // 6000 ms gives 30 ticks of 200 ms.
            if (index == totalTime / PERIOD) {
                // A total below PERIOD, say 150 ms, gives 150 / 200 = 0 ticks, so the very first
                // run lands here and shows the final value.
                cancel();
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatePercentUI();
                    }
                });
                return;
            }
            // Linear step from start to end. For example, from 80 down to 20 over 7200 ms, index
            // 18 gives 80 − 60 × 18 × 200 / 7200 = 50.
            int result = 0;
            if (startPosition > endPosition) {
                result = (int) (startPosition - (startPosition - endPosition) * index * PERIOD * 1.0 / totalTime);
            } else {
                result = (int) (startPosition + (endPosition - startPosition) * index * PERIOD * 1.0 / totalTime);
            }
            // Keeps the shown value within 0 to 100 percent.
            if (result < 0) {
                result = 0;
            }
            result = result > 100 ? 100 : result;
            String text = result + "%";
            // The index advances after the value is computed, so the first tick shows the start
            // value.
            index++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNum.setText(text);
                }
            });
        }
    }

    /**
     * Groups always count as initialized; devices defer to AppHelper, with the model cast to
     * DeviceModel.
     */
    private boolean checkCurrentCurtainIsInit() {
        return mIControlModel.isDevice() ? AppHelper.checkWifiCurtainIsInit((DeviceModel) mIControlModel.getModel()) : true;
    }

    private void updatePercentUI() {
        tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
    }

    /**
     * Cancelling the old animators leaves the stored positions at wherever they stopped, and the
     * new animators start from there. The left image slides left and the right image slides right
     * by up to 99 dp scaled by progress: progress 50 moves each about 49.5 dp. A duration of 0
     * jumps straight to the end.
     */
    private synchronized void startAnimation(int progress, int time) {
        LogUtil.d(TAG, "startAnimation() called with: progress = [" + progress + "], duration = [" + time + "]");
        if (translationLeft != null) {
            translationLeft.cancel();
        }
        if (translationRight != null) {
            translationRight.cancel();
        }
        float maxOffset = ScreenUtils.dp2px(this, 99);
        ObjectAnimator objectAnimator = new ObjectAnimator();
        translationLeft = ObjectAnimator.ofFloat(mLeftCurtain, "translationX",
                this.currentLeftCurtainPosition, -maxOffset * progress / 100f);
        translationLeft.setDuration(time);
        translationLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentLeftCurtainPosition = (float) animation.getAnimatedValue("translationX");

            }
        });
        translationLeft.start();

        ObjectAnimator objectAnimator2 = new ObjectAnimator();
        translationRight = ObjectAnimator.ofFloat(mRightCurtain, "translationX",
                currentRightCurtainPosition, maxOffset * progress / 100f);
        translationRight.setDuration(time);
        translationRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRightCurtainPosition = (float) animation.getAnimatedValue("translationX");
            }
        });
        translationRight.start();

    }

    /**
     * The text is only refreshed when update is true, so an animated redraw leaves the text to the
     * timer task.
     */
    private void initProgress(boolean update) {
        LogUtil.d(TAG, "run() curProgress " + mIControlModel.getCurrentDeviceState().getCtrl_percent());
        if (update) {
            updatePercentUI();
        }
        mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
        mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
    }

    @Override
    protected void notifyDeviceChange() {
        // State is handled before the title and hint are refreshed.
        notifyDeviceState();
        notifyDeviceInfo();
    }

    protected void notifyDeviceState() {

        // Read before processDeviceStateInform refreshes the state, so the distance from old to
        // new can be measured.
        int temp_origin = mIControlModel.getCurrentDeviceState().getCtrl_percent();

        mIControlModel.processDeviceStateInform();

        LogUtil.d(TAG, "notifyDeviceState() called mIControlModel.getCurrentDeviceState().isFromBle()="
                + mIControlModel.getCurrentDeviceState().isFromBle());
        // Only reports that came over BLE change the view here.
        if (!mIControlModel.getCurrentDeviceState().isFromBle()) {
            return;
        }

        LogUtil.d(TAG, "notifyDeviceState() called checkCurrentCurtainIsInit()=[" + checkCurrentCurtainIsInit()
                + "] mIControlModel.isDevice()=[" + mIControlModel.isDevice() + "]");

        // For a device without limits, stop the text count and redraw at once with no animation.
        if (!checkCurrentCurtainIsInit() && mIControlModel.isDevice()) {
            cancelTimer();
            initView(0);
            return;
        }

        // Status 2 is the stopped state, the same value isPaused reads, so the reported position
        // is shown straight away.
        if (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) {
            cancelTimer();
            initView(0);
        } else {


            // While moving, the target is the end of travel: status 1 targets 0, fully open, and
            // any other status targets 100. With no attrs the target falls back to the midpoint
            // 50.
            if (!mIControlModel.getCurrentDeviceState().getAttrs().isEmpty()) {
                mIControlModel.getCurrentDeviceState().setCtrl_percent(mIControlModel.getCurrentDeviceState().getCtrl_status() == 1 ? 0 : 100);
            } else {
                mIControlModel.getCurrentDeviceState().setCtrl_percent(50);
            }

            int time = (int) (getRuntime() * Math.abs(temp_origin - mIControlModel.getCurrentDeviceState().getCtrl_percent()) * 1.0 / 100);
            // The same time drives the text timer and, through initView, the curtain animation, so
            // both reach the target together.
            startUpdatePercentUI(temp_origin, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);

            initView(time);
            LogUtil.d(TAG, "notifyDeviceState() called 当前正在打开或关闭过程中 time=[" + time + "]  tempPercent=[" + temp_origin + "] ctrl_percent=[" + mIControlModel.getCurrentDeviceState().getCtrl_percent() + "] getRuntime()=[" + getRuntime() + "]");
        }

    }

    /**
     * Devices show an online or offline hint, and groups show the model's own state description.
     */
    protected void notifyDeviceInfo() {
        tbTitle.setText(mIControlModel.getName());
        if (mIControlModel.isDevice()) {
            tvHint.setText(getString(mIControlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
        } else {
            tvHint.setText(mIControlModel.getStateDescription());
        }
    }

    /**
     * Posts its work to the UI thread so it can be called from state callbacks as well as
     * lifecycle methods. A nonzero time animates the curtains and leaves the text to the timer;
     * zero redraws everything at once. It also switches between the online and offline looks.
     */
    private void initView(int time) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIControlModel.isModelExist();

                LogUtil.d(TAG, "run() called time=" + time);
                initProgress(time == 0);
                mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
                mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());

                startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);

                if (mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }

                if (mIControlModel.isDevice()) {
                    tvHint.setText(getString(mIControlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
                } else {
                    tvHint.setText(mIControlModel.getStateDescription());
                }

            }
        });


    }

    /**
     * Online look: controls enabled, normal images, and state 0 on the three items.
     */
    private void openView() {
        ivClock.setEnabled(true);
        ivClock.setImageResource(R.mipmap.ic_curtain_clock);
        llBg.setBackgroundResource(R.mipmap.bg_curtain_open);
        mLeftCurtain.setImageResource(R.mipmap.img_curtain);
        mRightCurtain.setImageResource(R.mipmap.img_curtain);
        mLeftSeekbar.setEnabled(true);
        mRightSeekbar.setEnabled(true);
        mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
        mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));

        impOpen.setState(0);
        impClose.setState(0);
        impStop.setState(0);

        mIvWindows.setImageResource(R.mipmap.icon_wang_open);
    }

    /**
     * Offline look: clock and seek bars disabled, disabled images, and state −1 on the three
     * items.
     */
    private void closeView() {

        ivClock.setEnabled(false);
        ivClock.setImageResource(R.mipmap.ic_curtain_clock_disable);
        llBg.setBackgroundResource(R.mipmap.bg_curtain_close);

        mLeftCurtain.setImageResource(R.mipmap.img_curtain_disable);
        mRightCurtain.setImageResource(R.mipmap.img_curtain_disable);

        mLeftSeekbar.setEnabled(false);
        mRightSeekbar.setEnabled(false);

        mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
        mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));

        impOpen.setState(-1);
        impClose.setState(-1);
        impStop.setState(-1);

        mIvWindows.setImageResource(R.mipmap.icon_wang_close);

    }


    /**
     * Only the settings item is acted on. A device opens its settings with the id under
     * "intentCode", and a group opens the group settings.
     */
    @OnClick({R.id.tb_setting, R.id.iv_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, DeviceSettingActivity.class);
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last command actually sent, written both by the direct path and by the deferred
     * runnable.
     */
    public volatile long lastSend;

    /**
     * Outside the window the command goes out at once. Inside it, any pending command is dropped
     * and this one is posted for 1500 minus the elapsed time: a tap 500 ms after the last send
     * waits 1000 ms. So only the last tap of a quick burst is sent.
     */
    private void sendWithDelay(int type) {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = INTERVAL_TIME;
        if (currentTimeMillis - lastSend < interval) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    lastSend = System.currentTimeMillis();
                    mIControlModel.controlCurtain(type);
                }
            }, 1500 - (currentTimeMillis - lastSend));
            return;
        }
        lastSend = System.currentTimeMillis();
        mIControlModel.controlCurtain(type);
    }

    /**
     * Only a device can count as paused; used here only to choose a toast.
     */
    private boolean isPaused() {
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    private boolean isOpened() {
        // Fully open means percent 0 while stopped; fully closed below is 100 while stopped.
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_percent() == 0 && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    private boolean isClosed() {
        return mIControlModel.isDevice() && mIControlModel.getCurrentDeviceState().getCtrl_percent() == 100 && mIControlModel.getCurrentDeviceState().getCtrl_status() == 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base class teardown.
        mIControlModel.destroy();
    }
}
