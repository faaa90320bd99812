/*
 * Shows and edits a mesh panel's local voice settings: an insert-card delay, a remove-card delay,
 * scene bindings for slots 1, 2, 200 and 201, and further slots listed in a RecyclerView. initView
 * binds the layout, then initVariables takes a DeviceState snapshot from mIControlModel, fills the
 * labels and list from it and asks the device for its real status. Each edit opens a dialog, sends
 * the value through mIControlModel and writes it into the local state and labels only once the
 * device reports success. onPause saves that state, and notifyDeviceChange either rebuilds the
 * screen or closes it when the model is gone.
 */
package com.dradafen.radar.activity.device;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.localvoice.LocalVoiceTypeAdapter;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialogV3;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalVoiceActivity extends BaseControlActivity {
    public final static String AUTO_MMKV = "auto_mmkv_key";
    public final static int INDEX_1 = 1, INDEX_2 = 2;
    /**
     * Slot indices sent for btn1 and btn2; doSuccessBind keeps them in separate state fields
     * instead of the indexed scene list.
     */
    public final static int INDEX_200 = 200;
    public final static int INDEX_201 = 201;

    DeviceModel mModel;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.btn_delay)
    Button btnDelay;
    @BindView(R.id.btn_delay1)
    Button btnDelay1;
    @BindView(R.id.btn_scene)
    Button btnScene;
    @BindView(R.id.btn_scene1)
    Button btnScene1;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Taken once in initVariables and read by every label; the labels show its values, not a fresh
     * copy of the model's state.
     */
    protected DeviceState currentDeviceState;
    LocalVoiceTypeAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_local_voice);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        // Looks up the device model whose id is the start type passed to this screen.
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());

        currentDeviceState = mIControlModel.getCurrentDeviceState();

        // Rows come from the state's scene id list; a tap on row p edits slot p + 3 (see
        // initListener).
        adapter = new LocalVoiceTypeAdapter(currentDeviceState.getLocalVoiceSceneIds());
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
        dividerItemDecoration.setDrawable(drawable);
        rv.addItemDecoration(dividerItemDecoration);

        // Labels are filled from the cached state first, so the screen shows stored values while
        // the status query is still running.
        initTopViews();
        getDeviceStatus();
    }

    private void initTopViews() {
        // The insert delay is held in tenths of a second, so a stored 25 is shown as "2.5"; the
        // remove delay is shown as a whole number.
        btnDelay.setText(String.format(getString(R.string.key_1028), String.format("%.1f", currentDeviceState.getInsertCardDelay() / 10f)));
        btnDelay1.setText(String.format(getString(R.string.key_1025), currentDeviceState.getRemoveCardDelay()));
        btnScene.setText(String.format(getString(R.string.key_1023), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId(0))));
        btnScene1.setText(String.format(getString(R.string.key_1024), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId(1))));

        btn1.setText(String.format(getString(R.string.key_1029), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId200())));
        btn2.setText(String.format(getString(R.string.key_1030), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId201())));

    }
    protected void getDeviceStatus() {
        // The sync progress is shown only for mesh-controllable models, but both callbacks dismiss
        // it in every case.
        if (mIControlModel.isMeshControlable())
            showProgress(R.string.ble_control_sync_state);
        // The counter is never reset in this class, so it caps how many times an error "108" can
        // trigger another query.
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String showError) {
                dismissProgress();

                // Retry once on error code 108 for mesh devices
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    if (errorCode.equals("108") && queryDeviceTimes < 2)
                        getDeviceStatus();
                    else
                        MeshDeviceHelper.getInstance().processBleErrorCode(errorCode);
                }
            }
        });
    }
    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onItemChildClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                // Row positions map to slots from 3 upward, so row 0 edits slot 3; doSuccessBind
                // undoes this with index - 3.
                showChangeToSceneDialog(position + 3);
            }
        });

    }

    /**
     * The true branch edits the insert delay in 0.1 s steps, the false branch the remove delay in
     * whole steps; the picker starts on the current value as text.
     */
    private void showDelayDialog(boolean isDelay) {
        try {
            // Locale.US keeps a dot as the decimal separator in the initial text, whatever the
            // device locale is.
            String localVoiceMode = isDelay ? String.format(Locale.US, "%.1f", currentDeviceState.getInsertCardDelay() / 10f) : String.valueOf(currentDeviceState.getRemoveCardDelay());
            new AlertDelayDialog(this,
                    isDelay ? NumberPickerUtils.getStringStep0point1(255) : NumberPickerUtils.getDelayTimeZero(256, ""),
                    String.valueOf(localVoiceMode), isDelay ? getString(R.string.key_1026) : getString(R.string.key_1027),
                    getString(R.string.x0014), (value, position) -> {
                showProgress(R.string.global_tip_saving);
                // Mode 1 means the insert delay and mode 2 the remove delay; the insert value is
                // scaled back to tenths, so a picked "2.5" is sent as 25.
                mIControlModel.setPanelMeshSceneDelay(isDelay ? 1 : 2, isDelay ? (int) (SafeUtils.parseFloat(value) * 10) : SafeUtils.parseInt(value), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d(TAG, "onSuccess() called with: o = [" + o + "]");
                        dismissProgress();
                        doSuccess();
                    }

                    // The result callback may arrive off the main thread, so the state update and
                    // button text changes are posted to the UI thread.
                    private void doSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The picked text is parsed again in the same way as for the
                                // request, so the stored value matches what was sent.
                                if (isDelay)
                                    currentDeviceState.setInsertCardDelay((int) (SafeUtils.parseFloat(value) * 10));
                                else
                                    currentDeviceState.setRemoveCardDelay(SafeUtils.parseInt(value));
                                btnDelay.setText(String.format(getString(R.string.key_1028), String.format("%.1f", currentDeviceState.getInsertCardDelay() / 10f)));
                                btnDelay1.setText(String.format(getString(R.string.key_1025), currentDeviceState.getRemoveCardDelay()));
                            }
                        });
                    }

                    @Override
                    public void onError(String s, String s1) {
                        // On failure the cached state and labels are left unchanged.
                        Log.e(TAG, "onError() called with: code = [" + s + "], error = [" + s1 + "]");
                        dismissProgress();
                    }
                });
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every AutoMesh by name; choosing the item at position p binds scene id p + 1, and the
     * dialog's button binds id 0. The index passed in is kept for the call, so one method serves
     * both the buttons and the list rows.
     */
    protected void showChangeToSceneDialog(int index) {
        Log.d(TAG, "showChangeToSceneDialog() called with: index = [" + index + "]");
        List<ActionItem> actionItems = new ArrayList<>();
        List<AutoMesh> allList = AutoMeshHelper.getInstance().getAutoMeshList();
        for (AutoMesh automate : allList) {
            actionItems.add(new ActionItem(AppHelper.getAutoMeshName(automate)));
        }
        AlertBottomCommonDialogV3 changeToFailSafeDialog = new AlertBottomCommonDialogV3(
                mContext, actionItems, null,
                new AlertBottomCommonDialogV3.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomCommonDialogV3 dialog, int position, ActionItem item) {
                        // Only item choices check online status here; the button path calls
                        // bindMeshScene directly.
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }
                        // The +1 keeps list choices from ever producing id 0, which the dialog's
                        // button sends instead.
                        bindMeshScene(index, position+1);
                    }

                    @Override
                    public void onButtonClick(AlertBottomCommonDialogV3 dialog) {
                        bindMeshScene(index, 0);
                    }
                });

        changeToFailSafeDialog.show();
    }

    protected void bindMeshScene(int index, int sceneId) {
        Log.d(TAG, "bindMeshScene() called with: index = [" + index + "], sceneId = [" + sceneId + "]");
        showProgress(R.string.global_tip_modify_ing);
        mIControlModel.setPanelMeshScene(index, sceneId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                doSuccessBind(index, sceneId);
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                // Errors are handed to the shared network error handler; nothing local changes.
                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    /**
     * Writes a confirmed binding into the device state and refreshes the view that shows it. Slots
     * 200 and 201 use their own setters and update btn1/btn2, and any other index is stored at
     * index - 1, so slot 1 goes to entry 0 and slot 5 to entry 4.
     */
    private void doSuccessBind(int index, int sceneId) {
        Log.d(TAG, "doSuccessBind() called with: index = [" + index + "], sceneId = [" + sceneId + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == INDEX_200){
                    mIControlModel.getCurrentDeviceState().setLocalVoiceSceneId200(sceneId);
                    btn1.setText(String.format(getString(R.string.key_1029), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId200())));
                }else if (index == INDEX_201){
                    mIControlModel.getCurrentDeviceState().setLocalVoiceSceneId201(sceneId);
                    btn2.setText(String.format(getString(R.string.key_1030), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId201())));
                }else {
                    mIControlModel.getCurrentDeviceState().setLocalVoiceSceneId(index - 1, sceneId);
                }
                // Slots 1 and 2 are the two scene buttons, which read state entries 0 and 1; every
                // other index refreshes the list instead.
                if (index == 1 || index == 2) {
                    btnScene.setText(String.format(getString(R.string.key_1023), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId(0))));
                    btnScene1.setText(String.format(getString(R.string.key_1024), AutoMeshHelper.getInstance().getAutoMeshName(currentDeviceState.getLocalVoiceSceneId(1))));
                } else {
                    // Row position is index - 3, so slot 5 updates row 2's id; a failed lookup or
                    // cast is only printed, and the list is redrawn anyway.
                    int position = index - 3;
                    try {
                        ((ItemBean) adapter.getItem(position)).id = sceneId;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.btn_delay, R.id.btn_delay1, R.id.btn_scene, R.id.btn_scene1, R.id.tb_setting, R.id.btn_1, R.id.btn_2})
    public void onViewClicked(View view) {
        // Clicks on the same view within 300 ms are dropped, so one tap cannot send a command
        // twice.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }

        // While the device is offline only the settings entry stays usable; every other button
        // shows the offline hint.
        if (!mIControlModel.isOnline() && view.getId() != R.id.tb_setting) {
            ToastUtils.show(R.string.device_off_line_hint);
            return;
        }

        switch (view.getId()) {
            case R.id.tb_setting:
                // Single devices and groups open different settings screens, both given the
                // control model id.
                if (mIControlModel.isDevice()) {
                    startActivity(DeviceSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.btn_delay:
                showDelayDialog(true);

                break;
            case R.id.btn_delay1:
                showDelayDialog(false);
                break;
            case R.id.btn_scene:
                showChangeToSceneDialog(1);

                break;
            case R.id.btn_scene1:
                showChangeToSceneDialog(2);

                break;
            case R.id.btn_1:
                // Slots 200 and 201 use the same scene picker as slots 1 and 2.
                showChangeToSceneDialog(INDEX_200);

                break;
            case R.id.btn_2:
                showChangeToSceneDialog(INDEX_201);

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the device state on pause so that confirmed edits made here are kept after the
        // screen goes away.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model once the screen is destroyed.
        mIControlModel.destroy();
    }

    @Override
    protected void notifyDeviceChange() {
        // Closes the screen if the model was removed; otherwise refreshes title, labels and list
        // from the model's current state.
        if (!mIControlModel.isModelExist()) {
            finish();
        } else {
            tbTitle.setText(mIControlModel.getName());
            initTopViews();
            adapter.notifyDataSetChangedCustom(mIControlModel.getCurrentDeviceState().getLocalVoiceSceneIds());
        }
    }
}
