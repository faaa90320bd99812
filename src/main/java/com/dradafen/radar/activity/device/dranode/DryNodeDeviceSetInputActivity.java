/*
 * Screen that sets how one input of a dry node device triggers scenes: when the input turns on,
 * when it turns off, or not at all. Values arrive first from a string passed with the intent, then
 * from the device's reply to getInputConfig, and either route can pass through updateViews.
 * updateViews fills the pending on/off fields and the button labels. Scene and delay dialogs
 * change those pending fields directly. The toolbar menu calls save, which sends the values for
 * the checked radio option through setInputConfig; on success it stores them in the shared
 * DeviceState, posts an event and closes. A scene id of 0 is treated as unset throughout.
 */
package com.dradafen.radar.activity.device.dranode;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialogV3;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DryNodeDeviceSetInputActivity extends BaseControlActivity {
    /**
     * TYPE_* constants only pick which of the four scene slots showChangeToSceneDialog edits. They
     * are not the trigger types sent to the device, which are 1 for on, 0 for off and 255 for
     * none.
     */
    public static final int TYPE_ON_START = 1;
    public static final int TYPE_ON_END = 2;
    public static final int TYPE_OFF_START = 3;
    public static final int TYPE_OFF_END = 4;
    /**
     * Separator of the four-part paramString that initTopViews reads.
     */
    public static final String REGEX = "_";
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.btn_first)
    Button btn_first;
    @BindView(R.id.btn_delay)
    Button btn_delay;
    @BindView(R.id.btn_second)
    Button btn_second;
    @BindView(R.id.btn_off_first)
    Button btn_off_first;
    @BindView(R.id.btn_off_delay)
    Button btn_off_delay;
    @BindView(R.id.btn_off_second)
    Button btn_off_second;
    /**
     * Zero-based input number kept locally; every call to the device sends index + 1 instead.
     */
    private int index;
    /**
     * Pending selections for the on and off triggers. Each starts at 0, meaning no scene or no
     * delay, until updateViews or a dialog changes it. save sends only the group that matches the
     * checked radio button.
     */
    private int onSceneId = 0;
    private int onSceneIdEnd = 0;
    private int offSceneId = 0;
    private int offSceneIdEnd = 0;
    private int onDelayTime = 0;
    private int offDelayTime = 0;
    DeviceModel mModel;
    protected DeviceState currentDeviceState;
    /**
     * Intent extra shaped type_sceneId_delay_sceneId2, for example "1_3_10_5". Null or any other
     * shape leads to the none option.
     */
    private String sceneString = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dry_node_set_input);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initVariables() {
        // The input index comes from getStartType1 and the device from getStartType. mModel must
        // be non-null, or getDeviceName below throws.
        index = getStartType1();
        sceneString = getIntent().getStringExtra("paramString");
        mModel = DeviceDataManager.getInstance().getDeviceForId(getStartType());
        currentDeviceState = mIControlModel.getCurrentDeviceState();
        setTitleAndMenu(mModel.getDeviceName(), getString(R.string.common_btn_save));
        // The intent values are shown first. A later device reply that carries scenes replaces
        // them.
        initTopViews();
        mIControlModel.getInputConfig(index + 1, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                //[2] on/off, [3] sceneID, [4] 延时, [5] sceneID
                if (o instanceof byte[]) {
                    Log.d(TAG, "onSuccess() called with: o = [" + Arrays.toString((byte[]) o) + "]");
                    try {
                        // Reply layout follows the inline comment: byte 2 is the type, 3 the first
                        // scene, 4 the delay and 5 the second scene. A reply shorter than six
                        // bytes throws and is caught below, leaving the screen unchanged.
                        final byte type = ((byte[]) o)[2];
                        final byte sceneId = ((byte[]) o)[3];
                        // Masking reads the delay as unsigned, so byte 0xC8 gives 200 rather than
                        // -56. The scene ids stay signed bytes.
                        final int delayTime = ((byte[]) o)[4] & 0XFF;
                        final byte sceneId2 = ((byte[]) o)[5];

                        Log.d(TAG, "onSuccess() called with: type = [" + type + "] sceneId = [" + sceneId + "] delayTime = [" + delayTime + "] sceneId2 = [" + sceneId2 + "]");
                        //两个值都为0时视为还没有配置过
                        if (sceneId != 0 || sceneId2 != 0) {
                            currentDeviceState.setDryNodeSceneId(index, type, sceneId, delayTime, sceneId2);
                            // The DeviceState is updated in the callback itself. Only the view
                            // changes go through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateViews(type, sceneId, delayTime, sceneId2);
                                }
                            });
                        } else {
                            Log.w(TAG, "onSuccess: 还未设置过输入触发条件，忽略该数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.w(TAG, "onSuccess: 数据类型不对");
                }

            }

            @Override
            public void onError(String errorCode, String error) {
                Log.e(TAG, "onError() called with: code = [" + errorCode + "], error = [" + error + "]");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    private void initTopViews() {
        // Exactly four parts are needed: "1_3_10" or "1_3_10_5_2" fall to the else branch. Each
        // part goes through SafeUtils.parseInt.
        if (sceneString != null && sceneString.split(REGEX).length == 4) {
            final String[] split = sceneString.split(REGEX);
            final int type = SafeUtils.parseInt(split[0]);
            final int sceneId = SafeUtils.parseInt(split[1]);
            final int delayTime = SafeUtils.parseInt(split[2]);
            final int sceneId2 = SafeUtils.parseInt(split[3]);
            updateViews(type, sceneId, delayTime, sceneId2);
        } else {
            rb3.setChecked(true);
        }
    }

    /**
     * Type 1 fills the on fields and checks rb1, and type 0 fills the off fields and checks rb2.
     * Any other value, such as 255, only checks rb3 and leaves the fields as they were. A non-zero
     * scene id is shown by its AutoMesh name, looked up by id; 0 shows the placeholder label.
     */
    private void updateViews(int type, int sceneId, int delayTime, int sceneId2) {
        if (type == 1) {
            onSceneId = sceneId;
            onDelayTime = delayTime;
            onSceneIdEnd = sceneId2;
            rb1.setChecked(true);
            if (onDelayTime == 0)
                btn_delay.setText(R.string.key_1168);
            else
                btn_delay.setText(String.format(getString(R.string.key_1169),onDelayTime + ""));
            if (onSceneId == 0) {
                btn_first.setText(R.string.scene_x);
            } else {
                btn_first.setText(AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(onSceneId)));
            }
            if (onSceneIdEnd == 0) {
                btn_second.setText(R.string.scene_y);
            } else {
                btn_second.setText(AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(onSceneIdEnd)));
            }
        } else if (type == 0) {
            offSceneId = sceneId;
            offDelayTime = delayTime;
            if (offDelayTime == 0)
                btn_off_delay.setText(R.string.key_1168);
            else
                btn_off_delay.setText(String.format(getString(R.string.key_1169),offDelayTime + ""));


            offSceneIdEnd = sceneId2;
            rb2.setChecked(true);
            if (offSceneId == 0) {
                btn_off_first.setText(R.string.scene_x);
            } else {
                btn_off_first.setText(AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(offSceneId)));
            }
            if (offSceneIdEnd == 0) {
                btn_off_second.setText(R.string.scene_y);
            } else {
                btn_off_second.setText(AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(offSceneIdEnd)));
            }
        } else {
            rb3.setChecked(true);
        }
    }


    @OnClick({R.id.tb_menu, R.id.btn_first, R.id.btn_second, R.id.btn_delay, R.id.btn_off_first, R.id.btn_off_delay, R.id.btn_off_second})
    public void onViewClicked(View view) {
        // Clicks on the same view id within 300 ms are dropped before the switch, so a quick
        // double tap on the menu does not send two saves.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_first:
                showChangeToSceneDialog(TYPE_ON_START);
                break;
            case R.id.btn_second:
                showChangeToSceneDialog(TYPE_ON_END);
                break;
            case R.id.btn_delay:
                showDelayDialog(true);
                break;
            case R.id.btn_off_first:
                showChangeToSceneDialog(TYPE_OFF_START);
                break;
            case R.id.tb_menu:
                save();
                break;
            case R.id.btn_off_delay:
                showDelayDialog(false);
                break;
            case R.id.btn_off_second:
                showChangeToSceneDialog(TYPE_OFF_END);
                break;
            default:
                break;
        }
    }

    private void save() {
        // -1 means no radio button is checked. initTopViews and updateViews check one in the usual
        // cases, so this only guards an empty group.
        if (rg.getCheckedRadioButtonId() == -1) {
            ToastUtils.show(getString(R.string.key_1170));
            return;
        }

        final int type;
        final int sceneId;
        final int delayTime;
        final int sceneId2;
        if (rg.getCheckedRadioButtonId() == R.id.rb1) {
            // An on trigger needs at least one scene; a delay alone is rejected with a toast.
            if (onSceneId == 0 && onSceneIdEnd == 0) {
                ToastUtils.show(getString(R.string.key_1171));
                return;
            }
            type = 1;
            sceneId = onSceneId;
            delayTime = onDelayTime;
            sceneId2 = onSceneIdEnd;
        } else if (rg.getCheckedRadioButtonId() == R.id.rb2) {
            {
                if (offSceneId == 0 && offSceneIdEnd == 0) {
                    ToastUtils.show(getString(R.string.key_1172));
                    return;
                }
                type = 0;
                sceneId = offSceneId;
                delayTime = offDelayTime;
                sceneId2 = offSceneIdEnd;
            }

        } else {
            // The none option sends type 255 with every other value 0.
            type = 255;
            sceneId = 0;
            delayTime = 0;
            sceneId2 = 0;
        }

        showProgress(getString(R.string.key_1173));
        // The device takes the one-based input number. handleSuccess receives these captured final
        // values, not the fields, which a dialog could still change while the call is pending.
        mIControlModel.setInputConfig(index + 1, type, sceneId, delayTime, sceneId2, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.show(getString(R.string.key_1174));
                dismissProgress();
                handleSuccess(type, sceneId, delayTime, sceneId2);
            }

            @Override
            public void onError(String errorCode, String error) {
                Log.d(TAG, "onError() called with: code = [" + errorCode + "], error = [" + error + "]");
                dismissProgress();
                ToastUtils.show(getString(R.string.key_1175));
                // When ManifestManager.DEBUG is set, a failed send still updates local state,
                // posts the event and closes, as on success.
                if (ManifestManager.DEBUG) {
                    //debug
                    handleSuccess(type, sceneId, delayTime, sceneId2);
                }
            }
        });
    }

    /**
     * Stores the sent values in the shared DeviceState under the zero-based index. It then posts
     * event 22306 with that state's string for the input, plus the index as subtype, and finishes
     * the screen.
     */
    private void handleSuccess(int type, int sceneId, int delayTime, int sceneId2) {
        currentDeviceState.setDryNodeSceneId(index, type, sceneId, delayTime, sceneId2);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22306).append(currentDeviceState.getDryNodeSceneIdString(index)).appendSubType(index));
        finish();
    }

    /**
     * 显示延时选择对话框
     *
     * @param isOn true 设置触发为开时的延时，false 设置触发为关时的延时
     */
    private void showDelayDialog(final boolean isOn) {
        // An exception while building or showing the dialog is only printed, and both delay fields
        // keep their values.
        try {
            AlertDelayDialog dialog = new AlertDelayDialog(DryNodeDeviceSetInputActivity.this, NumberPickerUtils.getDelayTimeZero(256, ""), "",
                    isOn ? getString(R.string.key_1176) : getString(R.string.key_1177),
                    getString(R.string.x0014), (newValueStr, oldValue) -> {
                // The picked string goes through SafeUtils.parseInt. isOn decides whether the
                // result replaces the on delay or the off delay.
                int newDelay = SafeUtils.parseInt(newValueStr);
                if (isOn) {
                    onDelayTime = newDelay;
                    if (onDelayTime == 0) {
                        btn_delay.setText(R.string.key_1168);
                    } else {
                        btn_delay.setText(String.format(getString(R.string.key_1169), newDelay + ""));
                    }
                } else {
                    offDelayTime = newDelay;
                    if (offDelayTime == 0) {
                        btn_off_delay.setText(R.string.key_1168);
                    } else {
                        btn_off_delay.setText(String.format(getString(R.string.key_1169), newDelay + ""));
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a list whose first entry is the slot's placeholder label, scene_x or scene_y,
     * followed by each AutoMesh name in the order getAutoMeshList returns them.
     */
    protected void showChangeToSceneDialog(final int type) {
        List<ActionItem> mActionList = new ArrayList<>();
        switch (type) {
            case TYPE_ON_START:
            case TYPE_OFF_START:
                mActionList.add(new ActionItem(getString(R.string.scene_x)));
                break;
            case TYPE_ON_END:
            case TYPE_OFF_END:
                mActionList.add(new ActionItem(getString(R.string.scene_y)));
                break;
        }
        for (AutoMesh autoMesh : AutoMeshHelper.getInstance().getAutoMeshList()) {
            String sceneName = AppHelper.getAutoMeshName(autoMesh);
            mActionList.add(new ActionItem(sceneName));
        }

        AlertBottomCommonDialogV3 mAlertBottomDialog = new AlertBottomCommonDialogV3(mContext, mActionList, null, new AlertBottomCommonDialogV3.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialogV3 alertBottomCommonDialog, int index, ActionItem actionItem) {
                switch (type) {
                    case TYPE_ON_START:
                        // The list position is stored as the scene id. Picking the placeholder at
                        // position 0 stores 0, which save and updateViews read as no scene.
                        // Position n stores n for the nth AutoMesh listed.
                        onSceneId = index;
                        btn_first.setText(actionItem.getActionName());
                        break;
                    case TYPE_ON_END:
                        onSceneIdEnd = index;
                        btn_second.setText(actionItem.getActionName());
                        break;
                    case TYPE_OFF_START:
                        offSceneId = index;
                        btn_off_first.setText(actionItem.getActionName());
                        break;
                    case TYPE_OFF_END:
                        offSceneIdEnd = index;
                        btn_off_second.setText(actionItem.getActionName());
                        break;
                }
            }

            @Override
            public void onButtonClick(AlertBottomCommonDialogV3 alertBottomCommonDialog) {

            }

        });
        mAlertBottomDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Device state is persisted whenever the screen leaves the foreground, including after
        // handleSuccess calls finish.
        mIControlModel.saveDeviceState();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    @Override
    protected void notifyDeviceChange() {
        // If the device model no longer exists, the screen closes instead of refreshing.
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        tbTitle.setText(mIControlModel.getName());
        // Re-applies the intent string, so pending picks for the type it names are replaced by
        // those values again.
        initTopViews();
    }
}
