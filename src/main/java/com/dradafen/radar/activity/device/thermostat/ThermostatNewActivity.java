/*
 * Drives a thermostat control screen: it binds the set-point, measured-temperature, mode,
 * fan-speed and power views, fills them from the control model's current DeviceState, and turns
 * button clicks into thermostat commands sent through mIControlModel. initVariables draws the
 * cached state with initTopViews and then asks the device for its real status, querying again on
 * error code "108" while a counter allows. Each command callback writes the new value back into
 * the DeviceState and redraws the affected views on the UI thread. In DEBUG builds most failed
 * commands still update the views as if they had succeeded. Device-change notices either close the
 * screen or redraw it, and pausing saves the state.
 */
package com.dradafen.radar.activity.device.thermostat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.LogUtil;

/**
 * Depends on BaseControlActivity for mIControlModel, TAG, queryDeviceTimes, the progress dialog
 * and the init hooks. The view fields below are filled by ButterKnife.bind in initView, so they
 * stay null until that call has run.
 */
public class ThermostatNewActivity extends BaseControlActivity {
    public static final int DATA_INVILID = -1;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_temperature)
    TextView tv_temperature;
    @BindView(R.id.tv_current_temperature)
    TextView tv_current_temperature;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.btn_minus)
    Button btn_minus;
    @BindView(R.id.btn_speed1)
    Button btn_speed1;
    @BindView(R.id.btn_speed2)
    Button btn_speed2;
    @BindView(R.id.btn_speed3)
    Button btn_speed3;
    @BindView(R.id.btn_speed4)
    Button btn_speed4;
    @BindView(R.id.btn_cold)
    Button btn_cold;
    @BindView(R.id.btn_hot)
    Button btn_hot;
    @BindView(R.id.btn_wind)
    Button btn_wind;
    @BindView(R.id.btn_chushi)
    Button btn_chushi;
    @BindView(R.id.btn_onoff)
    Button btn_onoff;

    /**
     * Local handle on the model's DeviceState. It is re-read from mIControlModel in initVariables
     * and initTopViews, and it is read by every click guard (a status of 0 blocks the controls)
     * and by the power toggle.
     */
    protected DeviceState currentDeviceState;

    DeviceModel mModel;


    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        // Looks up the device record in DeviceDataManager, using the id returned by
        // getStartType().
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        currentDeviceState = mIControlModel.getCurrentDeviceState();
        // getCurrentDeviceState must return non-null here, because its status is read at once for
        // the hex log.
        Log.d(TAG, "initVariables() called status=" + Integer.toHexString(currentDeviceState.getStatus()));
        // The cached state is drawn first and getDeviceStatus then asks the device for a fresh
        // one, so the screen shows the last known values while the query is pending.
        initTopViews();
        getDeviceStatus();
    }

    /**
     * Redraws every top view from the model's current state. Mode values 1 to 4 select btn_cold,
     * btn_hot, btn_wind and btn_chushi in that order, and speeds 1 to 4 select the matching speed
     * button. A mode or speed outside 1..4 leaves every button of that group unselected.
     * Re-reading the state first keeps the field in step with the model.
     */
    private void initTopViews() {
        currentDeviceState = mIControlModel.getCurrentDeviceState();
        Log.d(TAG, "initTopViews() called currentDeviceState" + currentDeviceState
                + "  attrs=" + currentDeviceState.getAttrs()
                + "  attrs identityHashCode=" + System.identityHashCode(currentDeviceState.getAttrs()));
        // Both getters must yield integral values, since String.format with %d throws
        // IllegalFormatConversionException when given a floating-point argument.
        tv_temperature.setText(String.format("%d", currentDeviceState.getTemperatureSetInt()));
        tv_current_temperature.setText(String.format("%d", currentDeviceState.getTemperature()));
        btn_cold.setSelected(currentDeviceState.getMode() == 1);
        btn_hot.setSelected(currentDeviceState.getMode() == 2);
        btn_wind.setSelected(currentDeviceState.getMode() == 3);
        btn_chushi.setSelected(currentDeviceState.getMode() == 4);

        btn_speed1.setSelected(currentDeviceState.getSpeed() == 1);
        btn_speed2.setSelected(currentDeviceState.getSpeed() == 2);
        btn_speed3.setSelected(currentDeviceState.getSpeed() == 3);
        btn_speed4.setSelected(currentDeviceState.getSpeed() == 4);

        // The open image is drawn only for status 1; 0 and any other value show the closed image.
        btn_onoff.setBackground(ContextCompat.getDrawable(this, currentDeviceState.getStatus() == 1 ?
                R.mipmap.ic_switch_onoff_open : R.mipmap.ic_switch_onoff_close));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The progress dialog is shown only for mesh-controllable models, but both callbacks dismiss
     * it either way. On error, only a mesh-controllable model whose isDevice() is true reacts.
     * Error "108" starts another query while queryDeviceTimes is still below 2. Any other error,
     * or a "108" once that cap is reached, is handed to MeshDeviceHelper.processBleErrorCode.
     */
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter goes up before the request, so the retry check in onError already counts
        // this attempt and retries stay bounded.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object responseData) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    if (errorCode.equals("108") && queryDeviceTimes < 2) {
                        getDeviceStatus();
                    } else {
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                    }
                }
            }
        });

    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflation and binding must come before any call to initTopViews, which writes into the
        // bound views.
        setContentView(R.layout.activity_thermostat_new);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();
    }

    @OnClick({R.id.tb_setting, R.id.btn_add, R.id.btn_minus, R.id.btn_hot, R.id.btn_cold, R.id.btn_chushi, R.id.btn_wind, R.id.btn_onoff
            , R.id.btn_speed1, R.id.btn_speed2, R.id.btn_speed3, R.id.btn_speed4})
    public void onViewClicked(View view) {
        //300毫秒内不处理快速执行的指令
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }

        if (!ManifestManager.DEBUG && !mIControlModel.isOnline()) {
            if (view.getId() != R.id.tb_setting) {
                ToastUtils.show(R.string.device_off_line_hint);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Single devices open DeviceSettingActivity and groups open GroupSettingActivity;
                // both receive the control model id.
                if (mIControlModel.isDevice()) {
                    startActivity(DeviceSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.btn_add:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                // Steps the set-point up with controlThermostatByStep(1, 2, …), while btn_minus
                // uses (1, 1). On success the new value is the current value plus one, stored only
                // while the current value is below 32. For example, 31 becomes 32, and at 32 the
                // update flag is false, so nothing changes.
                mIControlModel.controlThermostatByStep(1, 2, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        processAddResponse(mIControlModel.getCurrentDeviceState().getTemperatureSetInt() < 32, mIControlModel.getCurrentDeviceState().getTemperatureSetInt() + 1);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        // The failure toast still shows, and in DEBUG builds the views are then
                        // updated exactly as on success.
                        if(ManifestManager.DEBUG){
                            processAddResponse(mIControlModel.getCurrentDeviceState().getTemperatureSetInt() < 32, mIControlModel.getCurrentDeviceState().getTemperatureSetInt() + 1);
                        }
                    }
                });
                break;
            case R.id.btn_minus:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatByStep(1, 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        // The lower bound mirrors the upper one: 17 becomes 16, and at 16
                        // processAddResponse receives false and leaves both the state and the text
                        // untouched.
                        processAddResponse(mIControlModel.getCurrentDeviceState().getTemperatureSetInt() > 16, mIControlModel.getCurrentDeviceState().getTemperatureSetInt() - 1);
                    }
                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            processAddResponse(mIControlModel.getCurrentDeviceState().getTemperatureSetInt() > 16, mIControlModel.getCurrentDeviceState().getTemperatureSetInt() - 1);
                        }
                    }
                });
                break;
            case R.id.btn_speed1:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                // Speed commands pass 3 as the first argument and the speed as the third, with
                // -1.0 and -1 in the other slots. processSpeedResponse gets the speed plus exactly
                // one true flag, for the button to select.
                mIControlModel.controlThermostatTemperature(3, -1.0, 1, -1, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        processSpeedResponse(1, true, false, false, false);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            processSpeedResponse(1, true, false, false, false);
                        }
                    }
                });
                break;
            case R.id.btn_speed2:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(3, -1.0, 2, -1, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        processSpeedResponse(2, false, true, false, false);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            processSpeedResponse(2, false, true, false, false);

                        }
                    }
                });
                break;
            case R.id.btn_speed3:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(3, -1.0, 3, -1, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        processSpeedResponse(3, false, false, true, false);

                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            processSpeedResponse(3, false, false, true, false);

                        }
                    }
                });
                break;
            case R.id.btn_speed4:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(3, -1.0, 4, -1, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        processSpeedResponse(4, false, false, false, true);

                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            processSpeedResponse(4, false, false, false, true);

                        }
                    }
                });
                break;
            case R.id.btn_cold:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                // Mode commands pass 2 first and put the mode value in the fourth argument. On
                // success the mode is stored in the model's state and initTopViews redraws every
                // top view, not only the mode buttons.
                mIControlModel.controlThermostatTemperature(2, -1.0, -1, 1, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        // The mode is written before the redraw is queued, and initTopViews reads
                        // the same getCurrentDeviceState() object, so the redraw shows the new
                        // mode.
                        mIControlModel.getCurrentDeviceState().setMode(1);
                        runOnUiThread(() -> initTopViews());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            mIControlModel.getCurrentDeviceState().setMode(1);
                            runOnUiThread(() -> initTopViews());
                        }
                    }
                });
                break;
            case R.id.btn_hot:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(2, -1.0, -1, 2, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        mIControlModel.getCurrentDeviceState().setMode(2);
                        runOnUiThread(() -> initTopViews());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            mIControlModel.getCurrentDeviceState().setMode(2);
                            runOnUiThread(() -> initTopViews());
                        }
                    }
                });
                break;
            case R.id.btn_wind:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(2, -1.0, -1, 3, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        mIControlModel.getCurrentDeviceState().setMode(3);
                        runOnUiThread(() -> initTopViews());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            mIControlModel.getCurrentDeviceState().setMode(3);
                            runOnUiThread(() -> initTopViews());
                        }
                    }
                });
                break;
            case R.id.btn_chushi:
                if (currentDeviceState.getStatus() == 0) {
                    ToastUtils.show(getString(R.string.key_1185));
                    return;
                }
                AppHelper.playSound();
                mIControlModel.controlThermostatTemperature(2, -1.0, -1, 4, -1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        mIControlModel.getCurrentDeviceState().setMode(4);
                        runOnUiThread(() -> initTopViews());
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                        if(ManifestManager.DEBUG){
                            mIControlModel.getCurrentDeviceState().setMode(4);
                            runOnUiThread(() -> initTopViews());
                        }
                    }
                });
                break;
            case R.id.btn_onoff:
                AppHelper.playSound();
                // Toggle: send 0 when currently on, otherwise 1
                int onOffValue = currentDeviceState.getStatus() == 1 ? 0 : 1;
                // Power commands pass 4 first and put onOffValue in the fifth argument. onOffValue
                // is captured by the lambda, which Java allows only because it is never
                // reassigned.
                mIControlModel.controlThermostatTemperature(4, -1.0, -1, -1, onOffValue, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object responseData) {
                        runOnUiThread(() -> {
                            // The status is written to currentDeviceState inside the UI-thread
                            // task, just before the image is redrawn. After switching off (0), the
                            // other controls are refused by their status guards.
                            currentDeviceState.setStatus(onOffValue);
                            btn_onoff.setBackground(ContextCompat.getDrawable(ThermostatNewActivity.this, currentDeviceState.getStatus() == 1 ?
                                    R.mipmap.ic_switch_onoff_open : R.mipmap.ic_switch_onoff_close));
                        });
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        // There is no DEBUG fallback here, so the switch image changes only after
                        // a successful command.
                        Log.e(TAG, "onError: code=" + errorCode + " error=" + error);
                        ToastUtils.show(R.string.x0512);
                    }
                });
                break;
        }
    }


    /**
     * The model's state is written only when update is true. The redraw then reads
     * currentDeviceState, so the text matches the stored value only while both refer to the same
     * DeviceState object. The task goes through runOnUiThread, which runs it at once on the UI
     * thread or queues it otherwise.
     */
    private void processAddResponse(boolean update, int temperatureSet) {
        if (update) {
            mIControlModel.getCurrentDeviceState().setTemperatureSet(temperatureSet);
            runOnUiThread(() -> {
                tv_temperature.setText(String.format("%d", currentDeviceState.getTemperatureSetInt()));
            });
        }
    }

    /**
     * The speed is written to the model's state straight away, and again to currentDeviceState
     * inside the UI-thread task. The buttons are then selected by the flags, not by the speed.
     * Callers keep the two consistent; for example, speed 3 is passed with (false, false, true,
     * false).
     */
    private void processSpeedResponse(int speed, boolean select1, boolean select2, boolean select3, boolean select4) {
        mIControlModel.getCurrentDeviceState().setSpeed(speed);
        runOnUiThread(() -> {
            btn_speed1.setSelected(select1);
            btn_speed2.setSelected(select2);
            btn_speed3.setSelected(select3);
            btn_speed4.setSelected(select4);
            currentDeviceState.setSpeed(speed);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The model's state is saved each time the screen leaves the foreground, after the
        // framework's own pause handling.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released when the activity is destroyed, after the superclass
        // teardown.
        mIControlModel.destroy();
    }

    @Override
    protected void notifyDeviceChange() {
        // Closes the screen if the model no longer exists. Otherwise the model first processes the
        // state report, and only then are the title and the top views refreshed, so the redraw
        // reads the processed state.
        if (!mIControlModel.isModelExist()) {
            finish();
        } else {
            mIControlModel.processDeviceStateInform();
            tbTitle.setText(mIControlModel.getName());
            initTopViews();
        }
    }
}
