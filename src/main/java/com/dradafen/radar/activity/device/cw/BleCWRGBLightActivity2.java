/*
 * Control screen for a light that has brightness, color-temperature and color modes. The inherited
 * control model mIControlModel carries every action. Input from the seek bars, buttons and edit
 * dialogs becomes calls to controlLightness, controlTemp, controlOnoff or
 * controlCWRgbLightWorkMode. Device updates arrive through notifyDeviceChange, which first lets
 * the model take in the new state and then calls initState to repaint. initState picks openView or
 * closeView from the on and online flags, then converts the stored lightness and temperature back
 * into seek-bar positions. The model's state is saved on pause, and the model is destroyed with
 * the activity.
 */
package com.dradafen.radar.activity.device.cw;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.ui.ImpStateItem;
import com.dradafen.radar.ui.UIHelper;
import com.dradafen.radar.ui.dialog.AlertLightEditDialog;
import com.dradafen.radar.ui.dialog.MenuListDialog;
import com.dradafen.radar.ui.tablayout.AnimationUtils;
import com.telink.ble.mesh.util.LogUtil;

public class BleCWRGBLightActivity2 extends BaseControlActivity {

    @BindView(R.id.tb_title)
    public TextView tbTitle;

    @BindView(R.id.iv_circle)
    public ImageView mIvCircle;
    @BindView(R.id.iv_outside)
    public ImageView mIvOutside;
    @BindView(R.id.ll_cw_mode)
    public LinearLayout mLlCwMode;
    @BindView(R.id.ll_bg)
    public RelativeLayout llBg;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.ll_mode)
    public LinearLayout llMode;
    @BindView(R.id.rl_light)
    public RelativeLayout rlLight;
    @BindView(R.id.rl_color)
    public RelativeLayout rlColor;
    @BindView(R.id.tv_temp)
    public TextView tvTemp;
    @BindView(R.id.ptv_temp)
    public TextView ptvTemp;
    @BindView(R.id.ptv_light)
    public TextView ptvLight;
    @BindView(R.id.sb_light)
    public SeekBar sbBrightness;
    @BindView(R.id.sb_color)
    public SeekBar sbTemp;

    @BindView(R.id.rl_hint)
    public RelativeLayout mRlHint;

    @BindView(R.id.iv_timing)
    ImageView ivTiming;
    @BindView(R.id.imp_mode)
    public ImpStateItem impMode;
    @BindView(R.id.imp_off)
    public ImpStateItem impOff;
    @BindView(R.id.imp_on)
    public ImpStateItem impOn;
    @BindView(R.id.imp_clock)
    public ImpStateItem mImpClock;
    @BindView(R.id.imp_color)
    public ImpStateItem impColor;
    @BindView(R.id.imp_sewen)
    public ImpStateItem mImpSewen;

    protected MenuListDialog menuListDialog;
    /**
     * Error code for which getDeviceStatus repeats the status query instead of passing the code
     * on.
     */
    public static final String MSG_ERROR_BUSY = "108";

    /**
     * Device-side temperature range, from 800 to 20000 (800 + 19200). updateTempUI uses it to turn
     * the stored temperature into a seek-bar position.
     */
    public static final int MIN_DOWN_LIGHT_CCT = 800;
    public static final int MAX_DOWN_LIGHT_CCT = (MIN_DOWN_LIGHT_CCT + 19200);

    /**
     * Range the user sees and may type, in steps of 100. getMaxProgressOfTemp derives the
     * temperature seek bar's maximum from it.
     */
    public static final int MIN_SHOW_DOWN_LIGHT_CCT = 2700;
    public static final int MAX_SHOW_DOWN_LIGHT_CCT = 6500;

    /**
     * Passed unchanged to every UIHelper.setTextOfProgress2 call on this screen.
     */
    public int activityType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight2);
        // Binding must follow setContentView, and initViews relies on the bound fields.
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void initVariables() {
        // The title and hints need the model's underlying object. The status query below runs only
        // for a single device, not for a group.
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }

        if (mIControlModel.isDevice()) {
            getDeviceStatus();
        }
    }

    @Override
    protected void notifyDeviceChange() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
        }

        // The model takes in the new state before initState reads it to redraw.
        mIControlModel.processDeviceStateInform();
        initState();
    }

    protected void initViews() {
        setTitleBar();
        // The temperature bar is sized before any listener or state update sets its progress.
        sbTemp.setMax(getMaxProgressOfTemp());


        //统一设置
        mImpClock.setVisibility(mIControlModel.showTimingButton() ? View.VISIBLE : View.GONE);

        impMode.setVisibility(View.VISIBLE);

        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        impColor.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);

        mImpSewen.setVisibility(mIControlModel.showColorButton() ? View.VISIBLE : View.GONE);

        // SeekBar.setMin exists only from API level 26, so the 1–100 range is applied only when
        // this check passes.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        tvTemp.setText(getString(R.string.device_property_cw) + ":");

        // Moves the on and off buttons into the first two slots of llMode.
        if (mIControlModel.isMeshControlable()) {
            llMode.removeView(impOn);
            llMode.removeView(impOff);
            llMode.addView(impOn, 0);
            llMode.addView(impOff, 1);
        }

        // When all five buttons are visible, the clock button leaves the row and ivTiming is shown
        // in its place. On and off are then moved to the front.
        if (impColor.getVisibility() == View.VISIBLE && impMode.getVisibility() == View.VISIBLE && impOn.getVisibility() == View.VISIBLE && impOff.getVisibility() == View.VISIBLE && mImpClock.getVisibility() == View.VISIBLE) {
            mImpClock.setVisibility(View.GONE);
            ivTiming.setVisibility(View.VISIBLE);
            llMode.removeView(impOn);
            llMode.removeView(impOff);
            llMode.addView(impOn, 0);
            llMode.addView(impOff, 1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initState();
    }

    /**
     * The progress dialog appears only for mesh models, but both callbacks dismiss it.
     */
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Counts the queries. A busy reply retries only while the count is below 2 after this
        // increment. Starting from 0, one busy reply leads to one retry, and a second busy reply
        // goes to processBleErrorCode.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgress();

            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();

                // Errors are handled only for single mesh devices. For groups or other models, the
                // error is dropped once the dialog is dismissed.
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {

                    if (code.equals(MSG_ERROR_BUSY) && queryDeviceTimes < 2) {
                        //重新获取设备状态
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(code);


                    }

                }
            }
        });
    }

    @Override
    protected void initListener() {

        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvLight, progress, 1, activityType);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIControlModel.controlLightness(seekBar.getProgress());

                UIHelper.setTextOfProgress2(ptvLight, seekBar.getProgress(), 1, activityType);
            }
        });

        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress2(ptvTemp, progress, 2, activityType);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the step index (0–38), not a kelvin value.
                mIControlModel.controlTemp(seekBar.getProgress());

                UIHelper.setTextOfProgress2(ptvTemp, seekBar.getProgress(), 2, activityType);
            }
        });
    }


    /**
     * All listed ids share one handler. The on and off cases ignore a repeat press of the same
     * button within 300 ms.
     */
    @OnClick({R.id.imp_on, R.id.imp_off, R.id.imp_color, R.id.imp_clock, R.id.imp_mode, R.id.imp_sewen, 2131296730, R.id.tb_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A device opens the device settings screen and a group opens the group settings
            // screen, each with the model's id.
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(DeviceSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class,
                            mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_sewen:
                // Mode 1 is the temperature mode and mode 2 the color mode, as openView shows them.
                AppHelper.playSound();
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_color:
                AppHelper.playSound();
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_mode:

                AppHelper.playSound();
                // The dialog the model returns is kept in menuListDialog.
                menuListDialog = mIControlModel.controlSceneShowDialog(this);

                break;
            case R.id.imp_on:
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff(true);
                break;
            case R.id.imp_off:
                if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlOnoff(false);
                break;
        }
    }


    @OnClick({R.id.ptv_light, R.id.ptv_temp})
    public void onPtvClicked(View view) {
        switch (view.getId()) {
            case R.id.ptv_light:
                showLightDialog();
                break;
            case R.id.ptv_temp:
                showTempDialog();
                break;
        }
    }

    private void showTempDialog() {
        // Converts the step into kelvin for the dialog's starting text; for example, step 10 shows
        // 10 * 100 + 2700 = 3700.
        int temp = sbTemp.getProgress() * 100 + MIN_SHOW_DOWN_LIGHT_CCT;
        AlertLightEditDialog dialog = new AlertLightEditDialog(mContext, temp + "", 2, text -> {
            try {
                int ptemp = SafeUtils.parseInt(text);
                // A value outside 2700–6500 brings up a message and sends nothing.
                if (ptemp > MAX_SHOW_DOWN_LIGHT_CCT || ptemp < MIN_SHOW_DOWN_LIGHT_CCT) {
                    ToastUtils.show(String.format(App.getApp().getString(R.string.x0684), MIN_SHOW_DOWN_LIGHT_CCT, MAX_SHOW_DOWN_LIGHT_CCT));
                    return;
                }
                // Maps kelvin back to a step. The divisor is 3800 / 38 = 100, and integer division
                // rounds down, so 3750 gives (3750 - 2700) / 100 = 10.
                ptemp = (ptemp - MIN_SHOW_DOWN_LIGHT_CCT) / (((MAX_SHOW_DOWN_LIGHT_CCT - MIN_SHOW_DOWN_LIGHT_CCT)) / sbTemp.getMax());
                mIControlModel.controlTemp(ptemp);
                UIHelper.setTextOfProgress2(ptvTemp, ptemp, 2, activityType);
                sbTemp.setProgress(ptemp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        EditText et = new EditText(mContext);

        dialog.setView(et);
        dialog.show();
    }

    private void showLightDialog() {
        AlertLightEditDialog dialog = new AlertLightEditDialog(mContext, sbBrightness.getProgress() + "", 1, text -> {
            try {
                int plight = SafeUtils.parseInt(text);
                // Uses the same 1–100 range as the seek bar; a value outside it shows a message
                // and sends no command.
                if (plight > 100 || plight < 1) {
                    ToastUtils.show(String.format(App.getApp().getString(R.string.x0683), 1, 100));
                    return;
                }
                mIControlModel.controlLightness(plight);
                UIHelper.setTextOfProgress2(ptvLight, plight, 1, activityType);
                sbBrightness.setProgress(plight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        EditText et = new EditText(mContext);

        dialog.setView(et);
        dialog.show();
    }

    protected void initState() {
        // Posting to the seek bar's queue runs the update on the UI thread after pending view
        // work. Any exception is printed rather than thrown.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                        openView();
                    } else {
                        closeView();
                    }
                    tvState.setText(mIControlModel.getStateDescription());
                    updateLightnessUI();
                    updateTempUI();
                    initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void updateLightnessUI() {
        if (mIControlModel.isMeshControlable()) {
            LogUtil.d(TAG, "updateLightnessUI() called" + " mIControlModel=" + mIControlModel + " lightness=" + mIControlModel.getCurrentDeviceState().getLightness());

            // Mesh lightness runs from 0 to 65535, and (L + 1) * 100 / 65535 turns it into a
            // percent. For example, 65534 gives 100, and 0 gives 0.0015, which truncates to 0.
            int showBrightness = (int) ((mIControlModel.getCurrentDeviceState().getLightness() + 1) * 100.0 / 65535.0);
            sbBrightness.setProgress(showBrightness);
        } else {
            // For a non-mesh model, the lightness is used directly as the seek-bar position.
            sbBrightness.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }

        UIHelper.setTextOfProgress2(ptvLight, sbBrightness.getProgress(), 1, activityType);
    }

    protected void updateTempUI() {
        // Scales the device temperature from 800–20000 onto 0 to getCWLightTempLevel(). For
        // example, 800 gives 0.05, which truncates to 0, and 20000 gives the level plus 0.05,
        // which truncates to the level.
        int temp = (int) ((((mIControlModel.getCurrentDeviceState().getTemp() - MIN_DOWN_LIGHT_CCT) * AppHelper.getCWLightTempLevel())) * 1.0 / (MAX_DOWN_LIGHT_CCT - MIN_DOWN_LIGHT_CCT) + .05);
        sbTemp.setProgress(temp);
        UIHelper.setTextOfProgress2(ptvTemp, sbTemp.getProgress(), 2, activityType);
    }

    protected void openView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The rotation starts only once. closeView resets the flag, so the rotation restarts after
        // the light is turned back on.
        if (!animation && !showLoadingDialog) {
            mIvCircle.startAnimation(AnimationUtils.getRotateAnimation());
            animation = true;
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);
        int mode = mIControlModel.getCurrentDeviceState().getMode();
        int scene = mIControlModel.getCurrentDeviceState().getScene();
        // The mode row is hidden only in mode 2.
        if (mode == 3) {
            mLlCwMode.setVisibility(View.VISIBLE);
        } else {
            mLlCwMode.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        }
        // Modes 0 and 1 mark the temperature button active, and mode 2 marks the color button
        // active. Any other mode leaves impColor at 1 and mImpSewen unchanged.
        if (mIControlModel.getCurrentDeviceState().getMode() == 0 || mIControlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else {
            scene = mIControlModel.getCurrentDeviceState().getMode();
        }

    }

    protected void closeView() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        // While the light is off, both mode buttons get state -1. The clock gets 0 when the device
        // is online and -1 when it is offline.
        mImpSewen.setState(-1);
        impColor.setState(-1);
        impOn.setState(0);
        impOff.setState(0);
        mImpClock.setState(mIControlModel.isOnline() ? 0 : -1);
        // Resetting the flag lets openView start the rotation again.
        mIvCircle.clearAnimation();
        animation = false;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Saves the model's state each time the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base class's onDestroy has run.
        mIControlModel.destroy();
    }

    protected int getMaxProgressOfTemp() {
        // Gives 38 steps of 100 between 2700 and 6500: (6500 - 2700) / 100 = 38.
        return (MAX_SHOW_DOWN_LIGHT_CCT - MIN_SHOW_DOWN_LIGHT_CCT) / 100;
    }
}
