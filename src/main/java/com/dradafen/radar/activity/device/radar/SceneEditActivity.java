/*
 * Screen for viewing and editing one scene of a mesh device or group: its name, icon, lighting
 * reaction and sleep levels, breaker switches and delay, and the light-sensor mode settings. It
 * takes the scene from SceneHelper's edit slot, reads its live values from the device through
 * MeshDeviceHelper (getState, getRelayState, getSensorState) and draws them with initSceneView and
 * initSensorView. Each edit sends a command through mIControlModel or mSensorControlModel. The
 * callback from getCommonCallback or getSensorCallback shows a progress dialog until the reply
 * arrives, and only on success does callView or callSensorView write the value into mModel,
 * refresh its row and persist the scene through SceneHelper.updateScene. Several values are kept
 * in device steps and scaled only for display: sleep and delay times by 5 seconds, illuminance and
 * luminance by 5, sensor interval by 30 seconds and colour temperature by 100.
 */
package com.dradafen.radar.activity.device.radar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.BaseControlActivity;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.common.event.EventMsgObject;
import com.dradafen.radar.common.manifest.BreakerManifest;
import com.dradafen.radar.common.manifest.ControlModelCreateFactory;
import com.dradafen.radar.common.manifest.IControlModel;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.ResultCallBack;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshDeviceHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;
import com.dradafen.radar.ui.DeviceSettingItem;
import com.dradafen.radar.ui.DeviceSettingItem2;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.dradafen.radar.ui.dialog.AlertDelayForItemDialog;
import com.dradafen.radar.ui.dialog.AlertEditDialog;
import com.dradafen.radar.ui.dialog.AlertEditDialog2;
import com.telink.ble.mesh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * initView, initVariables, initListener and loadData override BaseControlActivity hooks. Every
 * listener and callback below reads and writes the same shared mModel, so a value changed in one
 * place shows up in every later command built from it.
 */
public class SceneEditActivity extends BaseControlActivity {
    @BindView(R.id.si_icon)
    DeviceSettingItem siIcon;
    @BindView(R.id.si_name)
    DeviceSettingItem siName;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_center)
    RadioButton rbCenter;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg_setting)
    RadioGroup rgSetting;
    @BindView(R.id.item_line2)
    TextView itemLine2;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_setting_light)
    LinearLayout llSettingLight;

    @BindView(R.id.rl_light)
    RelativeLayout rlLight;
    @BindView(R.id.ptv_light)
    TextView ptvLight;
    @BindView(R.id.sb_light)
    SeekBar sbLight;
    @BindView(R.id.ptv_light_save)
    TextView ptvLightSave;

    @BindView(R.id.rl_light2)
    RelativeLayout rlLight2;
    @BindView(R.id.ptv_light2)
    TextView ptvLight2;
    @BindView(R.id.sb_light2)
    SeekBar sbLight2;
    @BindView(R.id.ptv_light2_save)
    TextView ptvLight2Save;

    @BindView(R.id.rl_light3)
    RelativeLayout rlLight3;
    @BindView(R.id.ptv_light3)
    TextView ptvLight3;
    @BindView(R.id.sb_light3)
    SeekBar sbLight3;
    @BindView(R.id.ptv_light3_save)
    TextView ptvLight3Save;

    @BindView(R.id.rl_cw)
    RelativeLayout rlCw;
    @BindView(R.id.ptv_cw)
    TextView ptvCw;
    @BindView(R.id.sb_cw)
    SeekBar sbCw;
    @BindView(R.id.ptv_cw_save)
    TextView ptvCwSave;

    @BindView(R.id.si_open_speed)
    DeviceSettingItem siOpenSpeed;
    @BindView(R.id.si_close_speed)
    DeviceSettingItem siCloseSpeed;
    @BindView(R.id.si_sleep2)
    DeviceSettingItem siSleep2;
    @BindView(R.id.item_line3)
    TextView itemLine3;
    @BindView(R.id.si_sleep)
    DeviceSettingItem siSleep;

    @BindView(R.id.ll_setting_breaker)
    LinearLayout llSettingBreaker;
    @BindView(R.id.si_breaker_reaction)
    DeviceSettingItem2 siBreakerReaction;
    @BindView(R.id.si_onoff_delay)
    DeviceSettingItem siOnoffDelay;
    @BindView(R.id.si_breaker_sleep)
    DeviceSettingItem2 siBreakerSleep;

    @BindView(R.id.ll_setting_light_sensor)
    LinearLayout llSettingLightSensor;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.si_constant_lum)
    DeviceSettingItem siConstantLum;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.iv_illuminance)
    ImageView ivIlluminance;
    @BindView(R.id.ptv_illuminance)
    TextView ptvIlluminance;
    @BindView(R.id.sb_illuminance)
    SeekBar sbIlluminance;
    @BindView(R.id.rl_illuminance)
    RelativeLayout rlIlluminance;
    @BindView(R.id.si_threshold)
    DeviceSettingItem siThreshold;
    @BindView(R.id.si_step)
    DeviceSettingItem siStep;
    @BindView(R.id.si_interval)
    DeviceSettingItem siInterval;
    @BindView(R.id.cb_day_night)
    CheckBox cbDayNight;
    @BindView(R.id.ptv_day_illuminance)
    TextView ptvDayIlluminance;
    @BindView(R.id.sb_day_illuminance)
    SeekBar sbDayIlluminance;
    @BindView(R.id.iv_day_illuminance)
    ImageView ivDayIlluminance;
    @BindView(R.id.rl_day_illuminance)
    RelativeLayout rlDayIlluminance;
    @BindView(R.id.si_day_offset)
    DeviceSettingItem siDayOffset;
    @BindView(R.id.si_day_retry)
    DeviceSettingItem siDayRetry;
    @BindView(R.id.item_line)
    TextView itemLine;
    @BindView(R.id.cb_illuminance)
    CheckBox cbIluminance;


    /**
     * Function panels indexed by function type: 0 lighting, 1 breaker, 2 light sensor.
     * initFunViewVisible uses a view's tag as the index into this array, so a tag of 1 shows
     * llSettingBreaker and hides the other two panels.
     */
    View[] views;
    /**
     * Scene being edited, taken from SceneHelper's edit slot. Every command is addressed with
     * mModel.id, and every successful reply writes the new value back here before the scene is
     * persisted.
     */
    SceneModel mModel;
    /**
     * Control model for the sensor device that holds the scene's sensor settings. loadData creates
     * it only when the group or device reports the sensor function; onEventMainThread checks it
     * for null before use.
     */
    IControlModel mSensorControlModel;

    /**
     * Set from mModel.isFixed(); when true, initDisable locks the editing rows and initVariables
     * picks the key_0437 title.
     */
    boolean isDisable;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(View.inflate(this, R.layout.activity_scene_info, null));
        // ButterKnife.bind has to follow setContentView so that every @BindView field resolves
        // against the inflated activity_scene_info layout.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        Intent intent = this.getIntent();
        // intentCode1 only selects the title: 0 gives key_0012; any other value gives key_0437 for
        // a fixed scene and key_0325 for an editable one.
        int intentCode1 = intent.getIntExtra("intentCode1", 0);
        this.getIntent().getIntExtra("intentCode2", 0);

        mModel = SceneHelper.getInstance().getEditScene();
        // Without an edit scene there is nothing to show, so the activity finishes and the rest of
        // the setup is skipped.
        if (mModel == null) {
            finish();
            return;
        }

        isDisable = mModel.isFixed();
        setTitleBar(getString(intentCode1 == 0 ? R.string.key_0012 : isDisable ? R.string.key_0437 : R.string.key_0325));

        // For a single-device scene (model type 2) the colour-temperature row is shown only when
        // AppHelper.isHaveCW accepts the device's product id; when no device is found, the row
        // keeps its layout visibility.
        if (mModel.getModelType() == 2) {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mModel.getModelId());
            if (deviceModel != null)
                rlCw.setVisibility(AppHelper.isHaveCW(deviceModel.getProductId()) ? View.VISIBLE : View.GONE);
        }
        // The cached scene values are drawn first, then initDisable applies the read-only state
        // when the scene is fixed.
        initSceneView();
        initDisable();
    }

    private void getState() {
        // Reads the live lighting or breaker values of this scene from the device. It returns
        // early, leaving the cached values on screen, when getStartType1() is 0, the scene is
        // fixed, the scene belongs to something other than a single device, or MeshManager reports
        // no login.
        if (getStartType1() == 0 || mModel.isFixed() || mModel.getModelType() != 2 || !MeshManager.getInstance().isLogin())
            return;

        showProgress(getString(R.string.key_0436));
        MeshDeviceHelper.getInstance().getSceneState(mModel.modelId, mModel.id, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Byte 0 of the reply is not read. For a breaker product, bytes 1 to 3 hold the
                // sense switch, the on/off delay in 5-second steps and the sleep switch. For other
                // products, bytes 1 to 6 hold reaction level, first sleep time, first sleep level,
                // second sleep time, second sleep level and the packed speeds. Each byte is masked
                // with 0xff so it reads as 0 to 255 instead of a negative number.
                byte[] data = (byte[]) o;
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(mModel.getModelId());
                if (ManifestManager.getInstance().getManifest(deviceModel.getProductId()) instanceof BreakerManifest) {
                    mModel.setSenseOnOff(data[1] & 0xff);
                    mModel.setDelayOnoffTime(data[2] & 0xff);
                    mModel.setSleepOnOff(data[3] & 0xff);
                } else {
                    mModel.setReactionLum(data[1] & 0xff);
                    mModel.setSleepTime(data[2] & 0xff);
                    mModel.setSleepLum(data[3] & 0xff);
                    mModel.setSleepTime2(data[4] & 0xff);
                    mModel.setSleepLum2(data[5] & 0xff);
                    // Byte 6 packs two 4-bit speeds: the low nibble is the close speed and the
                    // high nibble the open speed, so 0x35 gives open 3 and close 5.
                    mModel.setCloseSpeed((data[6] & 0x0f));
                    mModel.setOpenSpeed(((data[6] >> 4) & 0x0f));
                    // Colour temperature (byte 9) and the constant-lum switch (byte 10) are read
                    // only when the reply is longer than 10 bytes; shorter replies keep the cached
                    // values.
                    if (data.length > 10) {
                        mModel.setCw(data[9] & 0xff);
                        mModel.setConstantLumOnOff(data[10] & 0xff);
                    }
                }
                // View updates are posted to the UI thread, where the rows are redrawn from the
                // freshly filled mModel and the progress dialog shown above is closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSceneView();
                        dismissProgress();
                    }
                });

                LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure only the progress dialog is closed; the rows keep showing the cached
                // scene values.
                dismissProgress();
                LogUtil.d(TAG, "onError() called with: code = [" + errorCode + "], error = [" + errorMsg + "]");
            }
        });
    }

    /**
     * Copies each cached scene field into its row without sending anything. Rows in all three
     * panels are filled whichever panel is visible, and getState and getRelayState call this again
     * after a reply.
     */
    private void initSceneView() {
        siName.setItemContent(mModel.getName());
        ivIcon.setImageResource(AppHelper.getSceneIcon(mModel.getIcon()));

        sbLight.setProgress(mModel.getReactionLum());
        ptvLight.setText(String.format(getString(R.string.key_0438), mModel.getReactionLum()));

        sbLight2.setProgress(mModel.getSleepLum());
        ptvLight2.setText(String.format(getString(R.string.key_0439), mModel.getSleepLum()));

        sbLight3.setProgress(mModel.getSleepLum2());
        ptvLight3.setText(String.format(getString(R.string.key_0440), mModel.getSleepLum2()));

        // A cw of 0 leaves the slider and label at their layout defaults; otherwise the label
        // shows cw × 100, so a stored 45 displays as 4500.
        if (mModel.getCw() != 0) {
            sbCw.setProgress(mModel.getCw());
            ptvCw.setText(String.format(getString(R.string.key_0441), mModel.getCw() * 100));
        }

        // Sleep times are stored in 5-second steps: 0 shows the key_0198 label, while a stored 4
        // shows "20S".
        siSleep.setItemContent(mModel.getSleepTime() == 0 ? getString(R.string.key_0198) : mModel.getSleepTime() * 5 + "S");

        siSleep2.setItemContent(mModel.getSleepTime2() == 0 ? getString(R.string.key_0198) : mModel.getSleepTime2() * 5 + "S");

        siOpenSpeed.setItemContent(mModel.getOpenSpeed() + "S");
        siCloseSpeed.setItemContent(mModel.getCloseSpeed() + "S");

        // A sleep-level slider row is hidden while its sleep time is 0 and shown otherwise;
        // callView repeats this after each successful sleep-time change.
        rlLight3.setVisibility(mModel.getSleepTime2() == 0 ? View.GONE : View.VISIBLE);
        rlLight2.setVisibility(mModel.getSleepTime() == 0 ? View.GONE : View.VISIBLE);

        siBreakerReaction.setRgOnOff(mModel.getSenseOnOff() == 1);
        // The on/off delay is also stored in 5-second steps, but a delay of 0 shows "0S", not the
        // key_0198 label.
        siOnoffDelay.setItemContent(mModel.getDelayOnoffTime() * 5 + "S");
        siBreakerSleep.setRgOnOff(mModel.getSleepOnOff() == 1);

        siConstantLum.setToggleIcon(mModel.getConstantLumOnOff() == 1);
    }

    private void initDisable() {
        // Editable scenes return here untouched. For fixed scenes the editing rows and sliders are
        // disabled, the save links and delete button are hidden, and the tip is shown.
        if (!isDisable)
            return;

        siName.setViewEnable(false);
        siCloseSpeed.setViewEnable(false);
        siOpenSpeed.setViewEnable(false);
        siSleep.setViewEnable(false);
        siIcon.setViewEnable(false);
        siSleep2.setViewEnable(false);

        sbLight.setEnabled(false);
        sbLight2.setEnabled(false);
        sbLight3.setEnabled(false);
        sbCw.setEnabled(false);

        ptvLightSave.setVisibility(View.GONE);
        ptvLight2Save.setVisibility(View.GONE);
        ptvLight3Save.setVisibility(View.GONE);
        ptvCwSave.setVisibility(View.GONE);

        btDelete.setVisibility(View.GONE);
        tvTip.setVisibility(View.VISIBLE);

        //breaker
        siBreakerReaction.setViewEnable(false);
        siOnoffDelay.setViewEnable(false);
        siBreakerSleep.setViewEnable(false);
        siConstantLum.setViewEnable(false);

        // 传感器区域只保留这些子视图
        int[] gid = new int[]{R.id.tv_humidity, R.id.tv_humidity_unit, R.id.cb_default};
        // Each child of the sensor panel whose id is not in gid is hidden, leaving only
        // tv_humidity, tv_humidity_unit and cb_default visible.
        for (int i = 0; i < llSettingLightSensor.getChildCount(); i++) {
            boolean isShow = false;
            for (int g : gid) {
                if (llSettingLightSensor.getChildAt(i).getId() == g) {
                    isShow = true;
                    break;
                }
            }
            llSettingLightSensor.getChildAt(i).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * While dragging, the listener only relabels the slider; the four lighting sliders send
     * nothing until their save link is tapped in onClick. The cw label shows progress × 100,
     * matching initSceneView.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_light) {
                ptvLight.setText(String.format(getString(R.string.key_0438), progress));
            } else if (seekBar.getId() == R.id.sb_light2) {
                ptvLight2.setText(String.format(getString(R.string.key_0439), progress));
            } else if (seekBar.getId() == R.id.sb_light3) {
                ptvLight3.setText(String.format(getString(R.string.key_0440), progress));
            } else if (seekBar.getId() == R.id.sb_cw) {
                ptvCw.setText(String.format(getString(R.string.key_0441), progress * 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    @Override
    protected void initListener() {
        sbLight.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sbLight2.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sbLight3.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        sbCw.setOnSeekBarChangeListener(mOnSeekBarChangeListener);


        // A save click on one of these rows resends the cached value for its type through
        // onSaveClickListener. The type numbers are the same codes callView switches on.
        siSleep.setSaveOnclick(new onSaveClickListener(2));
        siSleep2.setSaveOnclick(new onSaveClickListener(4));
        siCloseSpeed.setSaveOnclick(new onSaveClickListener(7));
        siOpenSpeed.setSaveOnclick(new onSaveClickListener(6));

        siBreakerReaction.setSaveOnclick(new onSaveClickListener(10));
        siOnoffDelay.setSaveOnclick(new onSaveClickListener(11));
        siBreakerSleep.setSaveOnclick(new onSaveClickListener(12));

        // Changing tabs records checkIndex and shows the panel whose type is stored in the
        // button's tag. The index is then saved through SPUtil under a key built from the model
        // id, so loadData can restore the same tab next time.
        rgSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_left) {
                    checkIndex = 0;
                    initFunViewVisible(rbLeft);
                } else if (i == R.id.rb_center) {
                    checkIndex = 1;
                    initFunViewVisible(rbCenter);
                } else if (i == R.id.rb_right) {
                    checkIndex = 2;
                    initFunViewVisible(rbRight);
                }
                //选中tab保存
                SPUtil.put(mContext, "FLAG_GROUP_TAB_LAST" + mModel.getModelId(), checkIndex);
            }
        });
        initSensorListener();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both arrays are filled before any tab is checked and before initSensorView runs, because
        // initFunViewVisible indexes views and initSensorView indexes checkBoxes. The checkBoxes
        // order (default, day-night, illuminance) matches sensor modes 0, 1 and 2.
        views = new View[]{llSettingLight, llSettingBreaker, llSettingLightSensor};
        checkBoxes = new CheckBox[]{cbDefault, cbDayNight, cbIluminance};
        // Group scene: groupHaveFunc holds one flag per function, and funcsNum is the count
        // AppHelper reports. Flag 2 is the one that later decides whether a sensor control model
        // is created.
        if (mModel.getModelType() == 1) {//群组
            int groupId = mModel.getModelId();
            boolean[] groupHaveFunc = AppHelper.getGroupHaveFuncs(groupId);
            int funcsNum = AppHelper.getFuncsNum(groupHaveFunc);
            GroupModel groupModel = GroupDataManager.getInstance().getGroupForId(groupId);
            // A type-1 group with all three functions drops the sensor flag and is treated as
            // having two functions.
            if (groupModel.getGroupType() == 1 && groupHaveFunc[2] && funcsNum == 3) {
                groupHaveFunc[2] = false;
                funcsNum = 2;
            }
            // For group types 1 and 4, scene ids below 6 keep only the first function: flags 1 and
            // 2 are cleared and funcsNum becomes 1, so a single label is shown with no tabs.
            if (groupModel.getGroupType() == 1 || groupModel.getGroupType() == 4) {
                if (mModel.id < 6) {
                    groupHaveFunc[2] = false;
                    groupHaveFunc[1] = false;
                    funcsNum = 1;
                }
            }
            // One function shows the tvTag label; two show the radio group with its left and right
            // buttons; three also show the centre button.
            tvTag.setVisibility(funcsNum == 1 ? View.VISIBLE : View.GONE);
            rgSetting.setVisibility(funcsNum > 1 ? View.VISIBLE : View.GONE);
            rbCenter.setVisibility(funcsNum == 3 ? View.VISIBLE : View.GONE);

            if (funcsNum == 1) {
                // The last argument is the slot number that AppHelper.getFuncsType uses to pick
                // the function for that label or button. The chosen type is kept in the view's tag
                // for initFunViewVisible.
                initFunTitle(tvTag, groupHaveFunc, 1);
                initFunViewVisible(tvTag);
            } else if (funcsNum == 2) {
                initFunTitle(rbLeft, groupHaveFunc, 1);
                initFunTitle(rbRight, groupHaveFunc, 2);
            } else if (funcsNum == 3) {
                initFunTitle(rbLeft, groupHaveFunc, 1);
                initFunTitle(rbCenter, groupHaveFunc, 2);
                initFunTitle(rbRight, groupHaveFunc, 3);
            }

            if (funcsNum != 1) {
                // Restores the last tab through SPUtil, with 0 as the default: 0 selects left, 1
                // selects centre, and any other value selects right. Calling rgSetting.check fires
                // the radio listener, which shows the panel and writes the index back.
                int index = (Integer) SPUtil.get(mContext, "FLAG_GROUP_TAB_LAST" + mModel.getModelId(), 0);
                int check;
                if (index == 0) {
                    check = R.id.rb_left;
                } else if (index == 1) {
                    check = R.id.rb_center;
                } else {
                    check = R.id.rb_right;
                }
                rgSetting.check(check);
            }

            if (groupHaveFunc[2]) {
                // The sensor control model is built for the group's sensor device from
                // AppHelper.getGroupSensorDid. initSensorView draws the cached values at once, and
                // getSensorState redraws them when the device replies.
                mSensorControlModel = ControlModelCreateFactory.createControlModel(AppHelper.getGroupSensorDid(groupId), 2);
                initSensorView();
                getSensorState();
            }
        } else {
            // Device scene: a single function label and no tabs. Only the first function whose
            // flag is set is queried: lighting through getState, else breaker through
            // getRelayState, else sensor through getSensorState.
            tvTag.setVisibility(View.VISIBLE);
            rgSetting.setVisibility(View.GONE);
            boolean[] deviceHaveFunc = AppHelper.getDeviceHaveFuncs(mModel.getModelId());
            initFunTitle(tvTag, deviceHaveFunc, 1);
            initFunViewVisible(tvTag);

            if (deviceHaveFunc[0]) {
                getState();
            } else if (deviceHaveFunc[1]) {
                getRelayState();
            } else if (deviceHaveFunc[2]) {
                mSensorControlModel = ControlModelCreateFactory.createControlModel(mModel.getModelId(), 2);
                getSensorState();
            }
        }
    }

    private void getRelayState() {
        // Reads the breaker settings of this scene with function code 71. Bytes 1 to 3 are read as
        // in getState's breaker branch. No progress dialog is shown, and errors are ignored, so
        // the cached values stay on screen.
        int modelId = mModel.getModelId();
        MeshDeviceHelper.getInstance().getSceneFun(modelId, mModel.id, 71, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                byte[] data = (byte[]) o;
                mModel.setSenseOnOff(data[1] & 0xff);
                mModel.setDelayOnoffTime(data[2] & 0xff);
                mModel.setSleepOnOff(data[3] & 0xff);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSceneView();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }


    public void initFunTitle(View view, boolean[] funcs, int mindex) {
        // The view is cast to TextView, which also fits the RadioButtons passed in. Its text
        // becomes the title for the chosen function type, and the type itself is stored as the
        // tag.
        int funcsType = AppHelper.getFuncsType(funcs, mindex);
        String tag = AppHelper.getFuncsTitle(funcsType);
        ((TextView) view).setText(tag);
        view.setTag(funcsType);
    }

    public void initFunViewVisible(View view) {
        // The tag must already hold an Integer set by initFunTitle; unboxing a missing tag throws
        // NullPointerException. A type outside 0 to 2 leaves all three panels hidden.
        int type = (int) view.getTag();
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i == type ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void notifyDeviceChange() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the edit scene on every resume but redraws only the icon; the other rows keep
        // what they last showed.
        mModel = SceneHelper.getInstance().getEditScene();
        if (ivIcon != null) {
            ivIcon.setImageResource(AppHelper.getSceneIcon(mModel.getIcon()));
        }
    }


    /**
     * Handles the lighting and breaker rows. Commands that need no dialog are sent at once with a
     * getCommonCallback whose type code tells callView which field to update on success. The
     * light-level save links send the slider's current progress.
     */
    @OnClick({R.id.si_icon, R.id.si_name, R.id.bt_delete, R.id.ptv_light_save, R.id.ptv_light2_save,
            R.id.ptv_light3_save, R.id.ptv_cw_save, R.id.si_close_speed, R.id.si_open_speed, R.id.si_sleep2,
            R.id.si_breaker_reaction, R.id.si_sleep, R.id.si_onoff_delay, R.id.si_breaker_sleep, R.id.si_constant_lum,
            2131296784
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.si_icon:
                startActivity(SelectIconActivity.class);
                break;
            case R.id.si_name:
                showNameDialog();
                break;
            case R.id.bt_delete:
                // Delete uses type 8; its success path in callView removes the scene locally and
                // closes the screen.
                mIControlModel.deleteScene(mModel.id, getCommonCallback(8, null));
                break;
            case R.id.ptv_light_save:
                mIControlModel.setReactionLum(mModel.id, sbLight.getProgress(), getCommonCallback(1, sbLight.getProgress()));
                break;
            case R.id.ptv_light2_save:
                // Both sleep levels go through setSleepLum, with 1 or 2 selecting the first or
                // second sleep stage; callback types 3 and 5 keep the two apart in callView.
                mIControlModel.setSleepLum(mModel.id, 1, sbLight2.getProgress(), getCommonCallback(3, sbLight2.getProgress()));
                break;
            case R.id.ptv_light3_save:
                mIControlModel.setSleepLum(mModel.id, 2, sbLight3.getProgress(), getCommonCallback(5, sbLight3.getProgress()));
                break;
            case R.id.ptv_cw_save:
                mIControlModel.setCW(mModel.id, sbCw.getProgress(), getCommonCallback(9, sbCw.getProgress()));
                break;
            case R.id.si_close_speed:
                showSecDialog(7);
                break;
            case R.id.si_open_speed:
                showSecDialog(6);
                break;
            case R.id.si_sleep2:
                showSecDialog(4);
                break;
            case R.id.si_sleep:
                showSecDialog(2);
                break;

            case R.id.si_breaker_reaction:
                // Breaker switch rows send 1 or 0 from the switch's current state. The same value
                // goes to callView, which re-sets the switch from mModel after success.
                mIControlModel.setBreakerReaction(mModel.id, siBreakerReaction.getRgOnOff() ? 1 : 0, getCommonCallback(10, siBreakerReaction.getRgOnOff() ? 1 : 0));
                break;
            case R.id.si_onoff_delay:
                showSecDialog(11);
                break;
            case R.id.si_breaker_sleep:
                mIControlModel.setBreakerSleep(mModel.id, siBreakerSleep.getRgOnOff() ? 1 : 0, getCommonCallback(12, siBreakerSleep.getRgOnOff() ? 1 : 0));
                break;
            case R.id.si_constant_lum: //恒久光
                // Sends the opposite of the icon's current state. The icon flips only in callView
                // after the device accepts, so a failed command leaves it unchanged.
                mIControlModel.setConstantLumSwitch(mModel.id, !siConstantLum.isToggleIconSelected(), getCommonCallback(13, !siConstantLum.isToggleIconSelected()));
                break;
        }
    }


    /**
     * Renames the scene locally only: the accepted text is stored in mModel and saved through
     * SceneHelper.updateScene, with no mesh command.
     */
    private void showNameDialog() {
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.key_0024), siName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Empty or whitespace-only text shows the key_0024 hint and keeps the dialog open,
                // since dismiss is reached only after both checks pass.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(R.string.key_0024);
                    return;
                }
                // Any single character matched by the emoji pattern rejects the name with the
                // key_0415 toast.
                if (emoji.matcher(text).find()) {
                    Toast.makeText(App.getApp(), getString(R.string.key_0415), Toast.LENGTH_SHORT).show();
                    return;
                }
                alertEditDialog.dismiss();
                siName.setItemContent(text);
                mModel.setName(text);
                SceneHelper.getInstance().updateScene(mModel);
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Opens a picker for the time or speed setting named by type: 2 and 4 are the sleep times, 6
     * and 7 the open and close speeds, 11 the on/off delay. nowNum is the current value in the
     * picker's units, so stored step counts for types 2, 4 and 11 are multiplied by 5 first. Other
     * types leave data, nowNum and des null.
     */
    private void showSecDialog(final int type) {
        String hint = getString(R.string.key_0521);
        String nowNum = null;
        String[] data = null;
        String des = null;

        switch (type) {
            case 2:
                des = getString(R.string.key_0028);
                data = AppHelper.getSleep2String();
                nowNum = (mModel.getSleepTime() * 5) + "";
                break;
            case 4:
                des = getString(R.string.key_0030);
                data = AppHelper.getSleep2String();
                nowNum = (mModel.getSleepTime2() * 5) + "";
                break;
            case 6:
                des = getString(R.string.key_0032);
                data = AppHelper.getSpeedString();
                nowNum = mModel.getOpenSpeed() + "";
                break;
            case 7:
                des = getString(R.string.key_0033);
                data = AppHelper.getSpeedString();
                nowNum = mModel.getCloseSpeed() + "";
                break;
            case 11:
                des = "延时时间";
                data = AppHelper.getDelayString();
                nowNum = (mModel.getDelayOnoffTime() * 5) + "";
                break;
        }
        new AlertDelayDialog(mContext, data, nowNum, des, hint, new AlertDelayDialog.NumDialogListener() {
            @Override
            public void getNum(String num, int unit) {
                // The picker returns seconds as text, or the key_0198 label, which maps to 0. For
                // types 2, 4 and 11 the seconds are divided by 5 back into steps, so "25" sends 5;
                // speeds are sent exactly as picked.
                int temp = SafeUtils.parseInt(num.equals(getString(R.string.key_0198)) ? "0" : num);
                switch (type) {
                    case 2:
                        temp = temp / 5;
                        mIControlModel.setSleepTime(mModel.id, 1, temp, getCommonCallback(type, temp));
                        break;
                    case 4:
                        temp = temp / 5;
                        mIControlModel.setSleepTime(mModel.id, 2, temp, getCommonCallback(type, temp));
                        break;
                    case 6:
                        mIControlModel.setOpenSpeed(mModel.id, temp, getCommonCallback(type, temp));
                        break;
                    case 7:
                        mIControlModel.setCloseSpeed(mModel.id, temp, getCommonCallback(type, temp));
                        break;
                    case 11:
                        temp = temp / 5;
                        mIControlModel.setOnoffDelay(mModel.id, temp, getCommonCallback(type, temp));
                        break;
                }
            }
        }).show();
    }

    public ResultCallBack getCommonCallback(int type, Object obj) {
        // Each call shows the key_0213 progress dialog immediately, so it belongs in the same
        // statement that sends the command. The returned callback closes the dialog and toasts
        // key_0214 or key_0215 on the UI thread. Only success reaches callView, using the type and
        // obj fixed here; the reply object itself is ignored.
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    callView(type, obj);
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                });
            }
        };
    }

    private void callView(int type, Object o) {
        // Applies a confirmed value: obj goes into the mModel field named by type, and the row
        // that shows it is refreshed. obj must be an Integer for every type except 13, which takes
        // a Boolean.
        switch (type) {
            case 1:
                mModel.setReactionLum((Integer) o);
                break;
            case 2:
                mModel.setSleepTime((Integer) o);
                // A time of 0 shows a literal label and hides the matching sleep-level slider row.
                siSleep.setItemContent(mModel.getSleepTime() != 0 ? (mModel.getSleepTime() * 5 + "S") : "关闭");
                rlLight2.setVisibility(mModel.getSleepTime() == 0 ? View.GONE : View.VISIBLE);
                break;
            case 3:
                mModel.setSleepLum((Integer) o);
                break;
            case 4:
                mModel.setSleepTime2((Integer) o);
                siSleep2.setItemContent(mModel.getSleepTime2() != 0 ? (mModel.getSleepTime2() * 5 + "S") : "关闭");
                rlLight3.setVisibility(mModel.getSleepTime2() == 0 ? View.GONE : View.VISIBLE);
                break;
            case 5:
                mModel.setSleepLum2((Integer) o);
                break;
            case 6:
                mModel.setOpenSpeed((Integer) o);
                siOpenSpeed.setItemContent(mModel.getOpenSpeed() + "S");
                break;
            case 7:
                mModel.setCloseSpeed((Integer) o);
                siCloseSpeed.setItemContent(mModel.getCloseSpeed() + "S");
                break;
            case 8:
                // Delete removes the scene from SceneHelper. It clears the model's stored scene
                // index when that index points at this scene; the index is saved as id − 1, so
                // scene 3 matches index 2. It then finishes, and the return skips the persistence
                // below.
                SceneHelper.getInstance().deleteScene(mModel);
                int index = SpData.getInstance().getModelSceneIndex(modelId, mControlType);
                if (mModel.getId() == index + 1) {
                    SpData.getInstance().removeModelSceneIndex(modelId, mControlType);
                }
                finish();
                return;
            case 9:
                mModel.setCw((Integer) o);
                break;
            case 10:
                mModel.setSenseOnOff((Integer) o);
                siBreakerReaction.setRgOnOff(mModel.getSenseOnOff() == 1);
                break;
            case 11:
                mModel.setDelayOnoffTime((Integer) o);
                siOnoffDelay.setItemContent(mModel.getDelayOnoffTime() * 5 + "S");
                break;
            case 12:
                mModel.setSleepOnOff((Integer) o);
                siBreakerSleep.setRgOnOff(mModel.getSleepOnOff() == 1);
                break;
            case 13: //恒久光
                int constantLumOnoff = (boolean) o ? 1 : 0;
                mModel.setConstantLumOnOff(constantLumOnoff);
                siConstantLum.setToggleIcon(constantLumOnoff == 1);
                break;
        }

        // For every type except 8, the scene is persisted and recorded as this model's current
        // scene by storing id − 1 in SpData.
        SceneHelper.getInstance().updateScene(mModel);
        SpData.getInstance().setModelSceneIndex(modelId, mControlType, mModel.id - 1);
    }


    //=========================================================================传感器============================================================================================

    private void getSensorState() {
        // Reads the sensor settings of this scene from the sensor device with function code 72.
        // The request is made only when the control model wraps a DeviceModel, and errors are
        // ignored.
        if (!(mSensorControlModel.getModel() instanceof DeviceModel)) return;
        DeviceModel deviceModel = (DeviceModel) mSensorControlModel.getModel();
        int did = deviceModel.getDeviceId();
        MeshDeviceHelper.getInstance().getSceneFun(did, mModel.id, 72, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // Byte 2 holds the luminance level and byte 3 the mode. Mode 1 (day-night)
                    // reads threshold, percent and retry count from bytes 4 to 6. Mode 2
                    // (constant) reads threshold, percent, step and interval from bytes 4 to 7.
                    // Any other mode reads nothing more.
                    byte[] data = (byte[]) o;
                    mModel.setSensorLum(data[2] & 0xff);
                    mModel.setSensorMode(data[3] & 0xff);
                    if (mModel.getSensorMode() == 1) {
                        mModel.setSensorDayThreshold(data[4] & 0xff);
                        mModel.setSensorDayPercent(data[5] & 0xff);
                        mModel.setSensorDayCnt(data[6] & 0xff);
                    } else if (mModel.getSensorMode() == 2) {
                        mModel.setSensorConstantThreshold(data[4] & 0xff);
                        mModel.setSensorConstantPercent(data[5] & 0xff);
                        mModel.setSensorConstantStep(data[6] & 0xff);
                        mModel.setSensorConstantInterval(data[7] & 0xff);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initSensorView();
                        }
                    });
                } catch (Exception e) {
                    // A short or malformed reply ends up here; the exception is only printed and
                    // the sensor view is not redrawn.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    private void initSensorView() {
        // Luminance is stored in steps of 5, so a stored 20 shows as 100; onEventMainThread uses
        // the same scale.
        tvHumidity.setText(String.valueOf(mModel.getSensorLum() * 5));

        // Thresholds are stored in unitIlluminance steps, so 40 shows 200 and puts the slider at
        // 40. The percent is shown × unitThreshold, which is 1, so it appears as stored. The
        // interval is stored in 30-second steps, so 4 shows "120S".
        ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), mModel.getSensorConstantThreshold() * unitIlluminance));
        sbIlluminance.setProgress(mModel.getSensorConstantThreshold());
        siThreshold.setItemContent(String.format(Locale.ENGLISH, "%d%%", mModel.getSensorConstantPercent() * unitThreshold));
        siStep.setItemContent(mModel.getSensorConstantStep() + "");
        siInterval.setItemContent(String.format(Locale.ENGLISH, "%dS", mModel.getSensorConstantInterval() * unitInterval));

        ptvDayIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), mModel.getSensorDayThreshold() * unitIlluminance));
        sbDayIlluminance.setProgress(mModel.getSensorDayThreshold());
        siDayOffset.setItemContent(String.format(Locale.ENGLISH, "%d%%", mModel.getSensorDayPercent()));
        siDayRetry.setItemContent(String.valueOf(mModel.getSensorDayCnt()));

        // Only the box whose index equals the current mode stays checked; initModeView then greys
        // out the controls of the inactive mode.
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setChecked(i == mModel.getSensorMode());
        }
        initModeView(mModel.getSensorMode());
    }

    @OnClick({R.id.iv_illuminance, R.id.iv_day_illuminance, R.id.si_threshold, R.id.si_step, R.id.si_interval, R.id.si_day_offset, R.id.si_day_retry})
    public void onClick2(View view) {
        // Taps that ButtonFastUtil reports as fast repeats on the same view are dropped, so a
        // quick double tap opens one dialog.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.iv_illuminance:
                showNumDialog(1);
                break;
            case R.id.iv_day_illuminance:
                showNumDialog(7);
                break;
            case R.id.si_threshold:
                showSelectDialog(2);
                break;
            case R.id.si_step:
                showSelectDialog(3);
                break;
            case R.id.si_interval:
                showSelectDialog(4);
                break;
            case R.id.si_day_offset:
                showSelectDialog(8);
                break;
            case R.id.si_day_retry:
                showSelectDialog(9);
                break;
        }
    }

    private void showNumDialog(int type) {
        // Type 1 edits the constant-mode threshold and type 7 the day-night threshold. The dialog
        // works in illuminance units, while the command carries steps.
        String des = "设置光照度阈值";
        String hint = "设置范围5-1275";

        String nowNum = String.valueOf(type == 1 ? mModel.getSensorConstantThreshold() * unitIlluminance : mModel.getSensorDayThreshold() * unitIlluminance);
        AlertEditDialog2 alertEditDialog = new AlertEditDialog2(mContext, des, nowNum, hint);
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog2.onEditListener() {
            @Override
            public void onText(String text) {
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show("请输入要设置的数值");
                    return;
                }
                int temp = SafeUtils.parseInt(text);
                // Only 5 to 1275 is accepted, in multiples of unitIlluminance; 1275 is 255 × 5,
                // which matches the 0 to 255 step range read back from the device.
                if (temp < 5 || temp > 1275) {
                    ToastUtils.show("请输入数值范围5-1275");
                    return;
                }
                if (temp % unitIlluminance != 0) {
                    ToastUtils.show("请输入数值为" + unitIlluminance + "的倍数");
                    return;
                }

                // The input is converted to steps, so 640 becomes 128. Type 1 sends the
                // constant-mode command with the current percent, step and interval; type 7 sends
                // the day-night command with the current percent and retry count. The dialog
                // closes as soon as the command is sent, before the reply.
                temp = temp / unitIlluminance;
                if (type == 1) {
                    mSensorControlModel.setSceneIlluminance(mModel.id, temp, mModel.getSensorConstantPercent(), mModel.getSensorConstantStep(), mModel.getSensorConstantInterval(), getSensorCallback(type, temp));
                } else if (type == 7) {
                    mSensorControlModel.setSceneDayNight(mModel.id, temp, mModel.getSensorDayPercent(), mModel.getSensorDayCnt(), getSensorCallback(type, temp));
                }
                alertEditDialog.dismiss();
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Sensor mode checkboxes, ordered by mode value and filled in loadData.
     */
    CheckBox[] checkBoxes;
    private void initSensorListener() {
        sbDayIlluminance.setOnSeekBarChangeListener(seekBarChangeListener);
        sbIlluminance.setOnSeekBarChangeListener(seekBarChangeListener);
        cbDefault.setOnClickListener(checkedChangeListener);
        cbDayNight.setOnClickListener(checkedChangeListener);
        cbIluminance.setOnClickListener(checkedChangeListener);
    }

    /**
     * Picker lists by type: 2 is percent 5 to 100 in fives, 3 is step 1 to 100, 4 is interval 30
     * to 7650 seconds in 30-second rows, 8 is day offset 5 to 50 in fives, 9 is retry count 1 to
     * 30. index preselects the row of the current value, never below 0.
     */
    public void showSelectDialog(int type) {
        List<ItemBean> list = new ArrayList<>();
        int index = 0;
        String title = null;
        String unit = null;
        switch (type) {
            case 2:
                title = getString(R.string.key_0389);
                // For example, a stored percent of 25 gives 25 / 5 − 1 = 4, the row "25"; a stored
                // 0 gives −1, which is clamped to row 0 ("5").
                index = Math.max(mModel.getSensorConstantPercent() / 5 - 1, 0);
                for (int i = 1; i <= 20; i++) {
                    list.add(new ItemBean(String.valueOf(i * 5)));
                }
                unit = "%";
                break;
            case 3:
                title = getString(R.string.key_0390);
                index = Math.max(mModel.getSensorConstantStep() - 1, 0);
                for (int i = 1; i <= 100; i++) {
                    list.add(new ItemBean(String.valueOf(i)));
                }
                unit = "";
                break;
            case 4:
                title = getString(R.string.key_0395);
                // Row i holds unitInterval × (i + 1) seconds, so 3 stored steps select index 2,
                // the row "90".
                index = Math.max(mModel.getSensorConstantInterval() - 1, 0);
                for (int i = 1; i <= 255; i++) {
                    list.add(new ItemBean(String.valueOf(unitInterval * i)));
                }
                unit = "S";
                break;
            case 8:
                title = getString(R.string.key_0555);
                index = Math.max(mModel.getSensorDayPercent() / 5 - 1, 0);
                for (int i = 1; i <= 10; i++) {
                    list.add(new ItemBean(String.valueOf(i * 5)));
                }
                unit = "%";
                break;
            case 9:
                title = getString(R.string.key_0556);
                index = Math.max(mModel.getSensorDayCnt() - 1, 0);
                for (int i = 1; i <= 30; i++) {
                    list.add(new ItemBean(String.valueOf(i)));
                }
                unit = "";
                break;
        }
        new AlertDelayForItemDialog(mContext, list, index, title, unit, new AlertDelayForItemDialog.NumDialogListener() {
            @Override
            public void onItemClick(ItemBean bean, int position) {
                // The chosen row text is parsed back to a number. Each choice resends the whole
                // parameter set of its mode with one field replaced, taking the other fields from
                // mModel.
                if (type == 2) {
                    int value = Integer.valueOf(bean.itemTitle);
                    mSensorControlModel.setSceneIlluminance(mModel.id, mModel.getSensorConstantThreshold(), value,
                            mModel.getSensorConstantStep(), mModel.getSensorConstantInterval(), getSensorCallback(type, value));
                } else if (type == 3) {
                    int value = Integer.valueOf(bean.itemTitle);
                    mSensorControlModel.setSceneIlluminance(mModel.id, mModel.getSensorConstantThreshold(), mModel.getSensorConstantPercent(),
                            value, mModel.getSensorConstantInterval(), getSensorCallback(type, value));
                } else if (type == 4) {
                    // The interval row is in seconds and is divided by unitInterval into steps, so
                    // "90" sends 3.
                    int value = Integer.valueOf(bean.itemTitle) / unitInterval;
                    mSensorControlModel.setSceneIlluminance(mModel.id, mModel.getSensorConstantThreshold(), mModel.getSensorConstantPercent(),
                            mModel.getSensorConstantStep(), value, getSensorCallback(type, value));
                } else if (type == 8) {
                    int value = Integer.valueOf(bean.itemTitle);
                    mSensorControlModel.setSceneDayNight(mModel.id, mModel.getSensorDayThreshold(), value,
                            mModel.getSensorDayCnt(), getSensorCallback(type, value));
                } else if (type == 9) {
                    int value = Integer.valueOf(bean.itemTitle);
                    mSensorControlModel.setSceneDayNight(mModel.id, mModel.getSensorDayThreshold(), mModel.getSensorDayPercent(),
                            value, getSensorCallback(type, value));
                }
            }
        }).show();
    }

    /**
     * Currently selected tab: 0 left, 1 centre, 2 right; it is saved per model in the radio
     * listener.
     */
    int checkIndex;
    /**
     * Device step sizes: illuminance 5 per step, sensor percent 1 per step, interval 30 seconds
     * per step. Sliders and stored fields hold steps, and labels multiply back to display units.
     */
    int unitIlluminance = 5;
    int unitThreshold = 1;
    int unitInterval = 30;

    /**
     * Matches characters in the surrogate ranges D83C DC00–DFFF and D83D DC00–DFFF and in the
     * block U+2600–U+27FF. showNameDialog uses find(), so a single match anywhere rejects the
     * name.
     */
    private Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Sensor threshold sliders: labels follow the drag in illuminance units, but a command is sent
     * only on release, with the raw progress as the step count. The callback types are 1
     * (constant) and 7 (day-night) for callSensorView.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.sb_illuminance) {
                ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), progress * unitIlluminance));
            } else if (seekBar.getId() == R.id.sb_day_illuminance) {
                ptvDayIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), progress * unitIlluminance));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_illuminance) {
                int progress = seekBar.getProgress();
                mSensorControlModel.setSceneIlluminance(mModel.id, progress, mModel.getSensorConstantPercent(), mModel.getSensorConstantStep(),
                        mModel.getSensorConstantInterval(), getSensorCallback(1, progress));
            } else if (seekBar.getId() == R.id.sb_day_illuminance) {
                int progress = seekBar.getProgress();
                mSensorControlModel.setSceneDayNight(mModel.id, progress, mModel.getSensorDayPercent(), mModel.getSensorDayCnt(), getSensorCallback(7, progress));

            }
        }
    };

    View.OnClickListener checkedChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 不允许全部取消，恢复被点击的选项
            if (AppHelper.checkAllCancel(checkBoxes)) {
                // If AppHelper.checkAllCancel reports every box cleared after this click, the
                // clicked box is re-checked and nothing is sent, so one mode always stays
                // selected.
                switch (view.getId()) {
                    case R.id.cb_default:
                        cbDefault.setChecked(true);
                        break;
                    case R.id.cb_day_night:
                        cbDayNight.setChecked(true);
                        break;
                    case R.id.cb_illuminance:
                        cbIluminance.setChecked(true);
                        break;
                }
                return;
            }

            // Checking a box sends the switch to that mode with callback type 6 and the mode index
            // 0, 1 or 2. Day-night and illuminance resend their stored parameters. Unchecking a
            // box sends nothing.
            switch (view.getId()) {
                case R.id.cb_default:
                    if (cbDefault.isChecked()) {
                        mSensorControlModel.setSceneDefault(mModel.id, getSensorCallback(6, 0));
                    }
                    break;
                case R.id.cb_day_night:
                    if (cbDayNight.isChecked()) {
                        mSensorControlModel.setSceneDayNight(mModel.id, mModel.getSensorDayThreshold(), mModel.getSensorDayPercent(), mModel.getSensorDayCnt(), getSensorCallback(6, 1));
                    }
                    break;
                case R.id.cb_illuminance:
                    if (cbIluminance.isChecked()) {
                        mSensorControlModel.setSceneIlluminance(mModel.id, mModel.getSensorConstantThreshold(), mModel.getSensorConstantPercent(), mModel.getSensorConstantStep(),
                                mModel.getSensorConstantInterval(), getSensorCallback(6, 2));
                    }
                    break;
            }
        }
    };


    /**
     * Save handler for a row of the given type: it resends the cached value (the breaker switches
     * read the row's current state) with the matching getCommonCallback type, so success
     * re-applies the value through callView. Types not listed do nothing.
     */
    class onSaveClickListener implements View.OnClickListener {
        int type;

        public onSaveClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 2:
                    mIControlModel.setSleepTime(mModel.id, 1, mModel.getSleepTime(), getCommonCallback(type, mModel.getSleepTime()));
                    break;
                case 4:
                    mIControlModel.setSleepTime(mModel.id, 2, mModel.getSleepTime2(), getCommonCallback(type, mModel.getSleepTime2()));
                    break;
                case 6:
                    mIControlModel.setOpenSpeed(mModel.id, mModel.getOpenSpeed(), getCommonCallback(type, mModel.getOpenSpeed()));
                    break;
                case 7:
                    mIControlModel.setCloseSpeed(mModel.id, mModel.getCloseSpeed(), getCommonCallback(type, mModel.getCloseSpeed()));
                    break;
                case 10:
                    mIControlModel.setBreakerReaction(mModel.id, siBreakerReaction.getRgOnOff() ? 1 : 0, getCommonCallback(type, siBreakerReaction.getRgOnOff() ? 1 : 0));
                    break;
                case 12:
                    mIControlModel.setBreakerSleep(mModel.id, siBreakerSleep.getRgOnOff() ? 1 : 0, getCommonCallback(type, siBreakerSleep.getRgOnOff() ? 1 : 0));
                    break;
                case 11:
                    mIControlModel.setOnoffDelay(mModel.id, mModel.getDelayOnoffTime(), getCommonCallback(type, mModel.getDelayOnoffTime()));
                    break;
            }
        }
    }


    public ResultCallBack getSensorCallback(int type, Object obj) {
        // Works like getCommonCallback, showing progress at once and closing it on the reply. In
        // addition, a failure calls callSensorErrorView so a checkbox the user just checked can be
        // undone.
        showProgress(getString(R.string.key_0213));
        return new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0214));
                    callSensorView(type, obj);
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnUiThread(() -> {
                    dismissProgress();
                    ToastUtils.show(getString(R.string.key_0215));
                    callSensorErrorView(type, obj);
                });
            }
        };
    }

    private void callSensorErrorView(int type, Object o) {
        // Only mode switches (type 6) are rolled back on failure: the box for the requested mode
        // 0, 1 or 2 is unchecked, because the click had already checked it.
        switch (type) {
            case 6:
                int temp = (int) o;
                switch (temp) {
                    case 0:
                        cbDefault.setChecked(false);
                        break;
                    case 1:
                        cbDayNight.setChecked(false);
                        break;
                    case 2:
                        cbIluminance.setChecked(false);
                        break;
                }
                break;
        }
    }

    private void callSensorView(int type, Object o) {
        // Applies a confirmed sensor value to its label and model field and records the mode it
        // implies. Types 1 to 4 are constant-mode fields and set mode 2; types 7 to 9 are
        // day-night fields and set mode 1; type 6 sets the requested mode and re-greys the
        // controls.
        switch (type) {
            case 1:
                int temp = (int) o;
                // For example, 128 steps shows the label 640 and puts the slider at 128.
                ptvIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), temp * unitIlluminance));
                sbIlluminance.setProgress(temp);
                mModel.setSensorConstantThreshold(temp);
                mModel.setSensorMode(2);
                break;
            case 2:
                int temp2 = (int) o;
                siThreshold.setItemContent(String.format(Locale.ENGLISH, "%d%%", temp2 * unitThreshold));
                mModel.setSensorConstantPercent(temp2);
                mModel.setSensorMode(2);
                break;
            case 3:
                int temp3 = (int) o;
                siStep.setItemContent(temp3 + "");
                mModel.setSensorConstantStep(temp3);
                mModel.setSensorMode(2);
                break;
            case 4:
                int temp4 = (int) o;
                siInterval.setItemContent(String.format(Locale.ENGLISH, "%dS", temp4 * unitInterval));
                mModel.setSensorConstantInterval(temp4);
                mModel.setSensorMode(2);
                break;
            case 7:
                int temp5 = (int) o;
                ptvDayIlluminance.setText(String.format(Locale.ENGLISH, getString(R.string.key_0432), temp5 * unitIlluminance));
                sbDayIlluminance.setProgress(temp5);
                mModel.setSensorDayThreshold(temp5);
                mModel.setSensorMode(1);
                break;
            case 8:
                int temp6 = (int) o;
                siDayOffset.setItemContent(String.format(Locale.ENGLISH, "%d%%", temp6));
                mModel.setSensorDayPercent(temp6);
                mModel.setSensorMode(1);
                break;
            case 9:
                int temp7 = (int) o;
                siDayRetry.setItemContent(String.valueOf(temp7));
                mModel.setSensorDayCnt(temp7);
                mModel.setSensorMode(1);
                break;
            case 6:
                int mode = (int) o;
                mModel.setSensorMode(mode);
                initModeView(mode);
                break;
        }

        // After every type the checkboxes are rebuilt so that only the box matching mModel's mode
        // stays checked; the scene is then persisted through SceneHelper.
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setChecked(i == mModel.getSensorMode());
        }

        SceneHelper.getInstance().updateScene(mModel);
    }

    private void initModeView(int mode) {
        // Mode 1 enables the day-night controls and mode 2 the constant-illuminance controls. The
        // inactive group gets the 0xFFEDEDED background, and mode 0 greys out both groups.
        rlDayIlluminance.setBackgroundColor(mode == 1 ? Color.WHITE : 0xFFEDEDED);
        ivDayIlluminance.setEnabled(mode == 1);
        sbDayIlluminance.setEnabled(mode == 1);
        siDayOffset.setViewColorEnable(mode == 1);
        siDayRetry.setViewColorEnable(mode == 1);

        rlIlluminance.setBackgroundColor(mode == 2 ? Color.WHITE : 0xFFEDEDED);
        ivIlluminance.setEnabled(mode == 2);
        sbIlluminance.setEnabled(mode == 2);
        siThreshold.setViewColorEnable(mode == 2);
        siStep.setViewColorEnable(mode == 2);
        siInterval.setViewColorEnable(mode == 2);
    }

    @Override
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "override onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        // Event 102 carries a device id in event.object. When it matches the sensor device, the
        // luminance readout is refreshed from its cached state × 5; other events are ignored. The
        // cast requires the sensor control model to wrap a DeviceModel.
        switch (event.what) {
            case 102:
                if (mSensorControlModel == null) break;
                DeviceModel deviceModel = (DeviceModel) mSensorControlModel.getModel();
                int did = (int) event.object;
                if (deviceModel.getDeviceId() == did) {
                    tvHumidity.setText(String.valueOf(mSensorControlModel.getCachedDeviceState().getLuminance() * 5));
                }
                break;
        }
    }


}
