/*
 * Drives the screen of a four-key wall panel, where each key acts either as an on/off switch or as
 * a scene key that can hold up to two mesh scenes, slot A and slot B. initView inflates and binds
 * the layout, initVariables draws the current state and wires the mode tabs and brightness arc,
 * and initListener attaches short- and long-press handlers to the four key labels. Presses and
 * menu choices send commands through mIControlModel. After a bind succeeds or a device
 * notification arrives, initOnOffView redraws everything from
 * mIControlModel.getCurrentDeviceState(). The key label array only holds real views after initView
 * has run, so the listeners and every redraw must come after it.
 */
package com.dradafen.radar.activity.device.panel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.group.GroupSettingActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.CmdConditionModel;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.EmptyResultCallback;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.ActionItem;
import com.dradafen.radar.ui.ArcSeekBar;
import com.dradafen.radar.ui.ImpStateMiddleItem;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.radar.ui.dialog.AlertBottomCommonDialogV3;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BaseWallPanelMoreKeyActivity extends BaseControlActivity {
    public static final String AUTO_MMKV = "auto_mmkv_key";//自动化key

    /**
     * Keys into the model property map that hold user-set switch names. Index i matches key index
     * i of mSceneKeyButtons, and an empty or missing entry falls back to defaultSwitchName[i].
     */
    String[] keySwitchNames = new String[]{"switchName1", "switchName2", "switchName3", "switchName4"};
    /**
     * Per-key scene data for models that are not mesh-controllable. A -1 in mKeyWidsX makes
     * updateSwitchButtonViews show the default "unset" label, otherwise mKeyWidName is shown. Only
     * indices 0 to 3 are read here, because the loops run over the four key labels.
     */
    private int[] mKeyWidsX = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    private int[] mKeyWidsY = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    private String[] mKeyWidName = new String[]{"", "", "", "", "", "", "", ""};
    private String[] mClicks = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};
    /**
     * Filled in initView from string resources, since getString needs the created activity.
     * defaultWidName has eight entries, and its first four are the scene-key labels used by
     * updateSwitchButtonViews.
     */
    private String[] defaultWidName;
    private String[] defaultSwitchName;
    List<CmdConditionModel> cmdConditionList;
    List<CmdConditionModel> cmdSClickConditionList;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_panel_bottom)
    ImageView ivPanelBottom;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    /**
     * This initializer runs before ButterKnife binds the views, so it holds four nulls until
     * initView replaces it. Index order is tv1, tv3, tv2, tv4, so key index 1 drives tv3 and key
     * index 2 drives tv2.
     */
    TextView[] mSceneKeyButtons = new TextView[]{tv1, tv3, tv2, tv4};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding has to follow setContentView, and every later use of the bound views,
        // mSceneKeyButtons included, depends on it.
        setContentView(R.layout.activity_wall_panel_4key);
        ButterKnife.bind(this);
        setTitleBar(mIControlModel.getName());
        initBlackStatusBar();
        // The timing and countdown buttons are hidden when the model reports that it does not
        // offer them.
        if (!mIControlModel.showTimingButton()) impTime.setVisibility(View.GONE);
        if (!mIControlModel.showCountDownButton()) impTimer.setVisibility(View.GONE);
        defaultWidName = new String[]{getString(R.string.x_scene_1), getString(R.string.x_scene_2), getString(R.string.x_scene_3), getString(R.string.x_scene_4), getString(R.string.x0003), getString(R.string.x0003), getString(R.string.x0003), getString(R.string.x0003)};
        defaultSwitchName = new String[]{getString(R.string.x_cmd_switch_1), getString(R.string.x_cmd_switch_2), getString(R.string.x_cmd_switch_3), getString(R.string.x_cmd_switch_4)};
        cmdConditionList = AppHelper.get8KeySceneConditionModels();
        cmdSClickConditionList = AppHelper.get8KeySceneSClickConditionModels();
        ivPanelBottom.setImageResource(AppHelper.getDeviceBackground(mIControlModel.getPid()));
        tvTip.setVisibility(View.VISIBLE);
        // Rebuilt here now that the bound TextViews exist. The order must match the key indices
        // used for device state, stored names and click handlers.
        mSceneKeyButtons = new TextView[]{tv1, tv3, tv2, tv4};
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Draws the cached state, starts a status query, then wires the mode tabs and the brightness
     * arc.
     */
    @Override
    protected void initVariables() {
        initOnOffView();
        getDeviceStatus();

        // The left tab shows the switch area and the right tab shows the light area. The top
        // panels are hidden with INVISIBLE so they keep their space, while the bottom rows use
        // GONE and collapse.
        mRgFun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        //开关模式
                        mCsSwitch.setVisibility(View.VISIBLE);
                        mRlLight.setVisibility(View.INVISIBLE);
                        mRlBottomSwitch.setVisibility(View.VISIBLE);
                        mRlBottomLight.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        //灯光模式
                        mCsSwitch.setVisibility(View.INVISIBLE);
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlBottomSwitch.setVisibility(View.GONE);
                        mRlBottomLight.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Brightness is sent only when the drag ends, so one drag produces one command. In
                // right-to-left layouts the arc is mirrored and the value is flipped: progress 30
                // is sent as lightness 70, which matches the flip done in initOnOffView.
                int progress = seekBar.getProgress();
                if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    progress = 100 - progress;
                }
                controlPanelLightness(progress);
            }
        });
    }

    /**
     * Asks the device for its real state and shows a progress dialog only for mesh-controllable
     * models. queryDeviceTimes goes up before each query and is not reset here. On error "108" for
     * a mesh device, the query is retried while the count is below 2, so from a count of 0 the
     * first 108 retries once and the second goes to processBleErrorCode. Other codes go straight
     * to processBleErrorCode, and errors for other models are ignored.
     */
    protected void getDeviceStatus() {
        if (mIControlModel.isMeshControlable()) showProgress(R.string.ble_control_sync_state);
        queryDeviceTimes++;
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String message) {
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

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.cs_switch)
    ConstraintLayout mCsSwitch;
    @BindView(R.id.rg_fun)
    RadioGroup mRgFun;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.rl_bottom_switch)
    RelativeLayout mRlBottomSwitch;//开关区域
    @BindView(R.id.rl_bottom_light)
    RelativeLayout mRlBottomLight;//灯光区域
    @BindView(R.id.imp_open_all)
    ImpStateMiddleItem mImpOpenAll;

    @BindView(R.id.imp_close_all)
    ImpStateMiddleItem mImpCloseAll;
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar mArcSeekBar;//圆弧型进度条

    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.imp_timer)
    ImpStateMiddleItem impTimer;
    @BindView(R.id.imp_clock)
    ImpStateMiddleItem impTime;

    /**
     * Redraws the screen from the cached device state. If the model no longer exists it finishes
     * the activity and returns early, so no view is touched. The action buttons show active only
     * when the device is online and its status is 1. The arc gets the stored lightness, mirrored
     * as 100 minus lightness in right-to-left layouts, so 80 shows as 20.
     */
    private void initOnOffView() {
        if (!mIControlModel.isModelExist()) {
            finish();
            return;
        }
        updateSwitchButtonViews();
        if (mIControlModel.isOnline() && mIControlModel.getCurrentDeviceState().getStatus() == 1) {
            openView();
        } else {
            closeView();
        }
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mArcSeekBar.setProgress(100 - mIControlModel.getCurrentDeviceState().getLightness());
        } else {
            mArcSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getLightness());
        }
    }

    /**
     * Sets each key's label, icon and color from its key type. Type 0 is a switch, and any other
     * value is a scene key.
     */
    private void updateSwitchButtonViews() {
        int[] keyTypes = mIControlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            int keyType = keyTypes[i];
            // Switch key: the label is the user name from the model property map or the default
            // name. The on icon and accent color appear when that key's status is 1, and the off
            // icon and unselected color otherwise.
            if (keyType == 0) {
                Map modelProperty = AppHelper.getModelProperty(mIControlModel);
                LogUtil.d(TAG, "updateSwitchButtonViews() called map=" + modelProperty);
                String s = (String) modelProperty.get(keySwitchNames[i]);
                if (!TextUtils.isEmpty(s)) {
                    mSceneKeyButtons[i].setText(s);
                } else {
                    mSceneKeyButtons[i].setText(defaultSwitchName[i]);
                }
                int cur = mIControlModel.getCurrentDeviceState().getStatusByIndex(i);
                mSceneKeyButtons[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, cur == 1 ? R.mipmap.ic_wall_level_switch_on : R.mipmap.ic_wall_level_switch_off, 0, 0);
                int colorRes = cur == 1 ? R.color.colorAccent : R.color.text_unselect;
                mSceneKeyButtons[i].setTextColor(ActivityCompat.getColor(this, colorRes));
            } else {
                // Scene key: the fallback label is the default scene name followed by the "unset"
                // text in parentheses.
                String setString = getString(R.string.common_clock_page_un_set);
                String defaultName = defaultWidName[i] + "(" + setString + ")";
                // For mesh models the label shows the slot A name and the slot B name on two
                // lines, and the fallback appears only when both ids are 0. Example: ids 5 and 0
                // still print two lines, the second being what getAutoMeshName returns for
                // getAutoMesh(0).
                if (mIControlModel.isMeshControlable()) {
                    int[] sceneKeyId = mIControlModel.getCurrentDeviceState().getSceneKeyId(0, 1, 2, 3);
                    int[] sceneKeyBId = mIControlModel.getCurrentDeviceState().getSceneKeyBId(0, 1, 2, 3);
                    int keyId = sceneKeyId[i];
                    int keyIdY = sceneKeyBId[i];
                    Log.d(TAG, "updateSwitchButtonViews() called i=" + i + " keyId=" + keyId + " keyIdY=" + keyIdY);
                    mSceneKeyButtons[i].setText((keyId == 0 && keyIdY == 0) ? defaultName : AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(keyId)) + "\n" + AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(keyIdY)));
                } else {
                    mSceneKeyButtons[i].setText(mKeyWidsX[i] == -1 ? defaultName : mKeyWidName[i]);
                }
                // Scene keys always get the scene icon and unselected color, whatever their
                // status.
                mSceneKeyButtons[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_wall_level_switch_scene, 0, 0);
                mSceneKeyButtons[i].setTextColor(ActivityCompat.getColor(this, R.color.text_unselect));
            }
        }
    }

    /**
     * Sends the lightness with empty callbacks, so neither success nor failure changes the screen.
     */
    private void controlPanelLightness(int lightness) {
        mIControlModel.controlPanelLightness(lightness, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String errorCode, String message) {

            }
        });
    }

    /**
     * Attaches a click handler and a long-click handler to each key label, so mSceneKeyButtons
     * must already hold the bound views.
     */
    @Override
    protected void initListener() {
        for (int i = 0; i < mSceneKeyButtons.length; i++) {
            // A copy of the loop index that the anonymous listeners can capture, so each listener
            // keeps its own key index.
            int j = i;
            mSceneKeyButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Log.d(TAG, "onClick() called with: v = [" + v + "]  j=" + j);
                    // The key type is read at click time, not when the listener is set, so a key
                    // whose type changed since then acts by its current type.
                    boolean isSwitchType = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(j) == 0;
                    if (isSwitchType) {
                        if (!mIControlModel.isOnline()) {
                            ToastUtils.show(R.string.device_off_line_hint);
                            return;
                        }
                        AppHelper.playSound();
                        // Toggle target: status 1 sends 0 and any other status sends 1. The
                        // callbacks only log, and the label is not updated here.
                        int cur = mIControlModel.getCurrentDeviceState().getStatusByIndex(j) == 1 ? 0 : 1;
                        mIControlModel.controlSingleSwitch(j, cur, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Log.d(TAG, "onSuccess() called with: o = [" + data + "]");
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                Log.d(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + message + "]");
                            }
                        });
                    } else {
                        int sceneidA = mIControlModel.getCurrentDeviceState().getSceneKeyId(j);
                        int sceneidB = mIControlModel.getCurrentDeviceState().getSceneKeyBId(j);
                        Log.d(TAG, "onClick() called with: sceneidA = [" + sceneidA + "] sceneidB=[" + sceneidB);
                        // A scene key with no scene in either slot shows a hint and sends nothing.
                        if (sceneidA == 0 && sceneidB == 0) {
                            ToastUtils.show(getString(R.string.key_1178));
                            return;
                        }
                        AppHelper.playSound();
                        int controlSceneId = mIControlModel.getCurrentDeviceState().getControlSceneId();
                        // With both slots set, the target is B when the current control scene
                        // equals A, and A otherwise. Example A=5, B=9: current 5 sends 9, current
                        // 9 sends 5, and any other current value sends 5. The chosen id is then
                        // written with setLastControlSceneId.
                        if (sceneidA != 0 && sceneidB != 0) {
                            //两个场景都已绑定时，在A、B之间轮换
                            int tempSceneid = controlSceneId == sceneidA ? sceneidB : sceneidA;
                            MeshDeviceHelper.getInstance().controlMeshScene(0, tempSceneid, new EmptyResultCallback());
                            mIControlModel.getCurrentDeviceState().setLastControlSceneId(tempSceneid);
                        } else if (sceneidA != 0) {
                            // With only one slot set, that scene is sent on every press.
                            MeshDeviceHelper.getInstance().controlMeshScene(0, sceneidA, new EmptyResultCallback());
                            mIControlModel.getCurrentDeviceState().setLastControlSceneId(sceneidA);
                        } else {
                            MeshDeviceHelper.getInstance().controlMeshScene(0, sceneidB, new EmptyResultCallback());
                            mIControlModel.getCurrentDeviceState().setLastControlSceneId(sceneidB);
                        }
                    }
                }
            });
            //长按点击
            mSceneKeyButtons[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any exception while reading state or building a menu is printed, and the
                    // long press is reported as not consumed.
                    try {
                        boolean isSwitchType = mIControlModel.getCurrentDeviceState().getKeyTypeByIndex(j) == 0;
                        // Switch keys open the rename and change-to-scene menu at any time. Scene
                        // keys need the device online and return false when it is offline, so the
                        // press is not consumed.
                        if (isSwitchType) {
                            boolean canChangeSwitch = !mIControlModel.isMeshControlable() || mIControlModel.isMeshControlable();
                            showRenameAndChangeDialog(j, canChangeSwitch);
                        } else {
                            if (!mIControlModel.isOnline()) {
                                ToastUtils.show(R.string.device_off_line_hint);
                                return false;
                            }
                            showChangeToSwitchDialog(j);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            });

        }
    }

    /**
     * Lists slot A and then slot B for a key, so the clicked position equals the slot: 0 edits A
     * and 1 edits B, and it goes straight to showChangeToSceneDialog as keyAB. Swapping the two
     * getSceneid calls would swap the slots.
     */
    private void showTwoSceneBindDialog(int index) {
        Log.d(TAG, "showTwoSceneBindDialog() called with: index = [" + index + "]");
        List<ActionItem> infoItems = new ArrayList<>();
        int sceneidA = getSceneidA(index, infoItems);
        int sceneidB = getSceneidB(index, infoItems);
        Log.d(TAG, "showTwoSceneBindDialog() called with: sceneidA = [" + sceneidA + "] sceneidB=" + sceneidB);
        AlertBottomCommonDialog alertBottomCommonDialog = new AlertBottomCommonDialog(this, infoItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem) {
                showChangeToSceneDialog(index, position);
            }
        });
        alertBottomCommonDialog.show();
    }

    /**
     * Appends one menu item for slot B of the key and returns its id. The item shows the set
     * scene's name in parentheses, or a separate text when the id is 0. Callers rely on it being
     * appended after slot A's item.
     */
    private int getSceneidB(int index, List<ActionItem> infoItems) {
        int sceneidB = mIControlModel.getCurrentDeviceState().getSceneKeyBId(index);
        String nameB = AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(sceneidB));
        Log.d(TAG, "getSceneidB() called with: index = [" + index + "], sceneidB = [" + sceneidB + "],nameB=[" + nameB + "]");
        if (sceneidB != 0) {
            infoItems.add(new ActionItem(getString(R.string.key_1179) + "(" + nameB + ")"));
        } else {
            infoItems.add(new ActionItem(getString(R.string.key_1180)));
        }
        return sceneidB;
    }

    /**
     * Works like getSceneidB but for slot A, with its own two strings. Callers append it before
     * slot B's item.
     */
    private int getSceneidA(int index, List<ActionItem> infoItems) {
        int sceneidA = mIControlModel.getCurrentDeviceState().getSceneKeyId(index);
        String nameB = AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(sceneidA));
        Log.d(TAG, "getSceneidA() called with: index = [" + index + "], sceneidA = [" + sceneidA + "],nameB=[" + nameB + "]");
        if (sceneidA != 0) {
            infoItems.add(new ActionItem(getString(R.string.key_1181) + "(" + nameB + ")"));
        } else {
            infoItems.add(new ActionItem(getString(R.string.key_1182)));
        }
        return sceneidA;
    }

    /**
     * Menu for a scene key, built in a fixed order. Position 0 turns the key back into a switch
     * (type 0), position 1 edits slot A and position 2 edits slot B. The type-change callback only
     * logs, so the screen is not redrawn here.
     */
    private void showChangeToSwitchDialog(int index) {
        Log.d(TAG, "showChangeToSwitchDialog() called with: index = [" + index + "]");
        List<ActionItem> infoItems = new ArrayList<>();
        infoItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        int sceneidA = getSceneidA(index, infoItems);
        int sceneidB = getSceneidB(index, infoItems);
        Log.d(TAG, "showChangeToSwitchDialog() called with: j = [" + index + "] sceneidA=" + sceneidA + ",sceneib=" + sceneidB);
        AlertBottomCommonDialog alertBottomCommonDialog = new AlertBottomCommonDialog(this, infoItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem) {
                if (position == 0) {
                    mIControlModel.setSwitchButtonType(index, 0, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.d(TAG, "setSwitchButtonType onSuccess() called with: o = [" + data + "]");

                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            Log.d(TAG, "setSwitchButtonType onError() called with: s = [" + errorCode + "], s1 = [" + message + "]");
                        }
                    });
                } else if (position == 1) {
                    showChangeToSceneDialog(index, 0);
                } else if (position == 2) {
                    showChangeToSceneDialog(index, 1);
                }
            }
        });
        alertBottomCommonDialog.show();
    }

    /**
     * Menu for a switch key. Position 0 renames it, and the second item, added only when
     * canChangeSwitch is true, sets the key to type 1, the scene type. Offline devices get a hint
     * and no command is sent.
     */
    private void showRenameAndChangeDialog(int index, boolean canChangeSwitch) {
        List<ActionItem> infoItems = new ArrayList<>();
        infoItems.add(new ActionItem(App.getApp().getString(R.string.x_panel_rename)));
        if (canChangeSwitch) {
            infoItems.add(new ActionItem(getString(R.string.x_panel_change_to_scene_key)));
        }
        AlertBottomCommonDialog alertBottomCommonDialog = new AlertBottomCommonDialog(this, infoItems, new AlertBottomCommonDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem actionItem) {
                if (position == 0) {
                    showRealRenameDialog(index);
                } else {
                    if (!mIControlModel.isOnline()) {
                        ToastUtils.show(R.string.device_off_line_hint);
                        return;
                    }
                    mIControlModel.setSwitchButtonType(index, 1, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // Posts to the UI thread before opening the next dialog. For mesh
                            // models it goes straight on to the two-slot binding menu.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mIControlModel.isMeshControlable()) {
                                        showTwoSceneBindDialog(index);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            Log.d(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + message + "]");
                        }
                    });
                }
            }
        });
        alertBottomCommonDialog.show();
    }

    /**
     * Lets the user pick a scene for one slot. Position 0 is the "not selected" item, and
     * positions 1 to n follow the order of getAutoMeshList. The clicked position becomes the new
     * id for the chosen slot, and the other slot keeps its current id, so position 0 writes 0.
     */
    protected void showChangeToSceneDialog(int index, int keyAB) {
        Log.d(TAG, "showChangeToSceneDialog() called with: index = [" + index + "], keyAB = [" + keyAB + "]");
        List<ActionItem> infoItems = new ArrayList<>();
        infoItems.add(new ActionItem(getString(R.string.key_1183)));//暂未选择
        for (AutoMesh autoMesh : AutoMeshHelper.getInstance().getAutoMeshList()) {
            String name = AppHelper.getAutoMeshName(autoMesh);
            infoItems.add(new ActionItem(name));
        }
        AlertBottomCommonDialogV3 alertBottomCommonDialog = new AlertBottomCommonDialogV3(mContext, infoItems, null, new AlertBottomCommonDialogV3.ListDialogListener() {
            @Override
            public void onButtonClick(AlertBottomCommonDialogV3 dialog) {

            }

            @Override
            public void onItemClick(AlertBottomCommonDialogV3 dialog, int position, ActionItem actionItem) {
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                // Builds the pair as {slot A, slot B}. Example: keyAB 0, position 3 and current B
                // id 7 give {3, 7}. keyAB 1, position 2 and current A id 4 give {4, 2}.
                int y;
                int z;
                if (keyAB == 0) {
                    y = position;
                    z = mIControlModel.getCurrentDeviceState().getSceneKeyBId(index);
                } else {
                    y = mIControlModel.getCurrentDeviceState().getSceneKeyId(index);
                    z = position;
                }
                bindMeshScene(index, new int[]{y, z});
            }
        });
        alertBottomCommonDialog.show();
    }

    /**
     * Sends both slot ids for one key, passing the key as index + 1, so index 0 goes out as 1. The
     * cached state for both slots is updated and the screen redrawn on the UI thread only on
     * success, so a failed bind keeps the old labels. Errors close the progress dialog and go to
     * AppHelper.processNetworkError.
     */
    protected void bindMeshScene(int index, int[] sceneIds) {
        Log.d(TAG, "bindMeshScene() called with: index = [" + index + "], sceneIds = [" + Arrays.toString(sceneIds) + "]");
        showProgress(R.string.global_tip_modify_ing);
        mIControlModel.setPanelMeshScene(index + 1, sceneIds, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                mIControlModel.getCurrentDeviceState().setSceneKeyState(index, sceneIds[0]);
                mIControlModel.getCurrentDeviceState().setSceneKeyBState(index, sceneIds[1]);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initOnOffView();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String message) {
                dismissProgress();
                LogUtil.d(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + message + "]");
                AppHelper.processNetworkError(errorCode, message);
            }
        });
    }

    //开关名称重命名
    private void showRealRenameDialog(int index) {
        // Names are stored in the model property map under keySwitchNames[index], the same key
        // that updateSwitchButtonViews reads.
        Map modelProperty = AppHelper.getModelProperty(mIControlModel);
        String s = (String) modelProperty.get(keySwitchNames[index]);
        //得到设置的名字
        String originName = TextUtils.isEmpty(s) ? defaultSwitchName[index] : s;
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.dialog_change_name_title), originName);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Blank or whitespace-only text and over-long text show a hint and return before
                // dismiss() is reached. Valid text is stored, the labels are redrawn, and only
                // then is the dialog closed.
                if (null == text || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (AppHelper.checkIfExceedMaxLength(text, "common")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                AppHelper.setModelProperty(mIControlModel, keySwitchNames[index], text);
                updateSwitchButtonViews();
                alertEditDialog.dismiss();
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Has the model process the incoming state report and then redraws. notifyDeviceChange does
     * the same and also refreshes the title.
     */
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        initOnOffView();
    }

    /**
     * States 1 and 0 mark the four action items as active or inactive, and initOnOffView picks one
     * based on whether the device is online and its status.
     */
    private void openView() {
        mImpOpenAll.setState(1);
        mImpCloseAll.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
    }

    private void closeView() {
        mImpOpenAll.setState(0);
        mImpCloseAll.setState(0);
        impTime.setState(0);
        impTimer.setState(0);
    }

    /**
     * Clicks on the same view within 300 ms are dropped. The all-on, all-off, plus and minus
     * actions need the device online. At lightness 100 for plus or 0 for minus a limit hint is
     * shown, and the command is sent after it anyway. The settings button opens the device or
     * group settings page, depending on what the model controls.
     */
    @OnClick({R.id.tb_setting, R.id.imp_open_all, R.id.imp_close_all, R.id.imp_plus, R.id.imp_minus, R.id.imp_clock, R.id.imp_timer})
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(DeviceSettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            case R.id.imp_open_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                AppHelper.playSound();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                AppHelper.playSound();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                mIControlModel.control8KeyAllClose();
                break;
            case R.id.imp_plus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (mIControlModel.getCurrentDeviceState().getLightness() == 100) {
                    ToastUtils.show(getString(R.string.x0004));
                }
                AppHelper.playSound();
                mIControlModel.setPlusButton(new EmptyResultCallback());
                break;
            case R.id.imp_minus:
                if (!mIControlModel.isOnline()) {
                    ToastUtils.show(R.string.device_off_line_hint);
                    return;
                }
                if (mIControlModel.getCurrentDeviceState().getLightness() == 0) {
                    ToastUtils.show(getString(R.string.x0005));
                }
                AppHelper.playSound();
                mIControlModel.setMinusButton(new EmptyResultCallback());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cached device state is saved whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after super.onDestroy, so nothing here may use it afterwards.
        mIControlModel.destroy();
    }

    @Override
    protected void notifyDeviceChange() {
        mIControlModel.processDeviceStateInform();
        tbTitle.setText(mIControlModel.getName());
        initOnOffView();
    }

    //将指定视图在 cs_switch 中相对 iv_panel_bottom 垂直居中
    protected void modify(int view) {
        // Takes a view id, not a View. Cloning cs_switch first keeps all its other constraints, so
        // only the top and bottom links of that one view are replaced before the set is applied
        // back.
        ConstraintLayout cs_switch = findViewById(R.id.cs_switch);
        ImageView iv_panel_bottom = findViewById(R.id.iv_panel_bottom);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cs_switch);
        constraintSet.connect(view, ConstraintSet.TOP, iv_panel_bottom.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(view, ConstraintSet.BOTTOM, iv_panel_bottom.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.setVerticalBias(view, 0.5f);
        constraintSet.applyTo(cs_switch);
    }

    public static final int WISDOM_TYPE_NO = 0x00;//无
    public static final int WISDOM_TYPE_DEVICE = 0x04;//设置场景
    public static final int WISDOM_TYPE_PLUS = 0x06;//亮度+
    public static final int WISDOM_TYPE_MINUS = 0x07;//亮度-
}
