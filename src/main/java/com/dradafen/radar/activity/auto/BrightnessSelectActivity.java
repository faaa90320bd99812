/*
 * Screen where the user picks a brightness and colour-temperature setting for a device action and
 * hands it back to the calling screen as a trigger. Two seek bars and four preset radio buttons
 * send live commands through the inherited control model, and the labels track their values.
 * Pressing the menu button picks a trigger key from the action bean's keys, encodes the seek bar
 * values into one trigger value and adds it to the inherited result bean. The screen then finishes
 * with RESULT_OK. Listeners and labels read the prefixes set in initView, so that method must run
 * first.
 */
package com.dradafen.radar.activity.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.WisdomActionBean;
import com.dradafen.radar.ui.UIHelper;
import com.telink.ble.mesh.util.LogUtil;

/**
 * 选择“灯光亮度”设备 控制命令
 */
public class BrightnessSelectActivity extends BaseOperationSelectActivity {
    private static final String TAG = "BrightnessSelectActivit";

    @BindView(R.id.sb_light)
    SeekBar sbBrightness;
    @BindView(R.id.ptv_light)
    TextView mPtvLight;
    @BindView(R.id.sb_temp)
    SeekBar mSbTemp;
    @BindView(R.id.ptv_temp)
    TextView mPtvTemp;
    @BindView(R.id.rl_temp_parent)
    RelativeLayout mRlTempParent;
    @BindView(R.id.rb_item1)
    RadioButton mRbItem1;
    @BindView(R.id.rb_item2)
    RadioButton mRbItem2;
    @BindView(R.id.rb_item3)
    RadioButton mRbItem3;
    @BindView(R.id.rb_item4)
    RadioButton mRbItem4;
    @BindView(R.id.rg_temp)
    RadioGroup mRgTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;

    private String lightnessPrefix, tempPrefix;
    private boolean isChange;
    AbstractDeviceManifest abstractDeviceManifest;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_brightness_select);
        ButterKnife.bind(this);
        initBlackStatusBar();

        /*----------------------------标题样式----------------------------*/
        setTitleAndMenu(getString(R.string.scene_more_op_temp), getString(R.string.common_btn_save));
        abstractDeviceManifest = mIControlModel.getDeviceManifest();
        // Label prefixes used by every progress-label update below.
        tempPrefix = getString(R.string.device_property_cw) + ":";
        lightnessPrefix = getString(R.string.device_property_bright) + ":";

    }

    @Override
    protected void initVariables() {
        // SeekBar.setMin exists only from API 26; on older versions the bar can reach 0, which
        // onViewClicked later maps to 1.
        if (AppHelper.isSDKTargetApi26()) {
            sbBrightness.setMin(1);
        }
        // Falls back to an empty action bean so onViewClicked has a bean to read trigger keys
        // from.
        if (mWisdomActionBean == null) {
            mWisdomActionBean = new WisdomActionBean();
        }

        int lightTempLevel = AppHelper.getCWLightTempLevel();
        // The temperature bar's maximum comes from AppHelper, so the range of temperature progress
        // depends on that setting.
        mSbTemp.setMax(lightTempLevel);
        /*----------------------------初始化UI----------------------------*/
        UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, sbBrightness.getProgress(), 1);
        UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, mSbTemp.getProgress(), 2);


    }

    @Override
    protected void initListener() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvLight, lightnessPrefix, seekBar.getProgress(), 1);
                // Without mesh control the lightness and the current temperature are sent
                // together; with it only lightness is sent and isChange is set.
                if (!mIControlModel.isMeshControlable()) {
                    mIControlModel.controlLightnessTemp(seekBar.getProgress(), mSbTemp.getProgress());
                } else {
                    mIControlModel.controlLightness(seekBar.getProgress());
                    isChange = true;
                }
            }
        });

        mSbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, seekBar.getProgress(), 2);
                // Mirrors the lightness listener: sends both values, or under mesh control only
                // the temperature.
                if (!mIControlModel.isMeshControlable()) {
                    mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), seekBar.getProgress());
                } else {
                    mIControlModel.controlTemp(seekBar.getProgress());
                    isChange = true;
                }
            }
        });
    }

    public static void main(String[] args) {
        LogUtil.v(TAG, "lightTemp=" + 6553699);
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Branches are checked in order, so a key set containing set_lightness_temp wins over
        // set_aux_lum_cct, and the set_lightness branch applies only when that is the single key.
        if (mWisdomActionBean.getTriggerKeys().contains("set_lightness_temp")) {

            // A progress of 0 is saved as lightness 1.
            int light = 1;
            if (sbBrightness.getProgress() != 0) {
                light = sbBrightness.getProgress();
            }

            // Progress p becomes p*100*19200/3800, truncated, plus 800; for example p = 3 gives
            // 5760000/3800 = 1515.78, truncated to 1515, plus 800 = 2315, and p = 0 gives 800.
            int temp = (int)(mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            // Lightness goes in bits 16 and up and temperature in the low 16 bits; light 50 with
            // temp 2315 gives 3276800 | 2315 = 3279115. The two fields stay apart only while temp
            // is below 65536.
            int lightTemp = (light << 16);
            lightTemp |= temp;
            LogUtil.d(TAG, "onViewClicked() called " + "lightTemp=" + lightTemp + " light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_lightness_temp", String.valueOf(lightTemp));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);


        } else if (mWisdomActionBean.getTriggerKeys().contains("set_aux_lum_cct")) {

            // Aux defaults to 255 unless a combined command was selected, in which case its
            // execute value is parsed.
            int aux = 255;
            if (selectedCombineCmd != null) {
                aux = SafeUtils.parseInt(selectedCombineCmd.getExecuteValue());
            }
            int light = 1;
            if (sbBrightness.getProgress() != 0) {
                light = sbBrightness.getProgress();
            }

            int temp = (int)(mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            // Aux goes in the top byte, lightness next and temperature in the low 16 bits; with
            // aux 255 the top bit is set, so the int and its string are negative, as 255 << 24 =
            // -16777216.
            int lightTemp = (aux << 24);
            lightTemp |= (light << 16);
            lightTemp |= temp;
            LogUtil.d(TAG, "onViewClicked() called " + "lightTemp=" + lightTemp + " light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_aux_lum_cct", String.valueOf(lightTemp));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);


        } else if (mWisdomActionBean != null && mWisdomActionBean.getTriggerKeys().size() == 1 && mWisdomActionBean.getTriggerKeys().contains("set_lightness")) {
            int light = 1;
            if (sbBrightness.getProgress() != 0) {
                light = sbBrightness.getProgress();
            }
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);

        } else {
            // Fallback for any other key set; the lightness value follows the same 0-to-1 rule.
            int light = 1;
            if (sbBrightness.getProgress() != 0) {
                light = sbBrightness.getProgress();
            }
            int temp = (int)(mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            LogUtil.d(TAG, "onViewClicked() called " + "light=" + light + " temp=" + temp);
            WisdomTriggerBean wisdomTemp = new WisdomTriggerBean("set_temp", String.valueOf(temp));
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);

        }

        // Under mesh control the final lightness and temperature are sent once more as a combined
        // command before the screen closes.
        if (mIControlModel.isMeshControlable()) {
            mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), mSbTemp.getProgress());
        }

        // The caller receives the selection parameters and the result bean under these two extra
        // keys.
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }
    @OnClick({R.id.rb_item1, R.id.rb_item2, R.id.rb_item3, R.id.rb_item4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_item1:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), 3);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 3, 2);
                mRgTemp.check(R.id.rb_item1);
                break;
            case R.id.rb_item2:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), 13);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 13, 2);
                mRgTemp.check(R.id.rb_item2);
                break;
            case R.id.rb_item3:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), 23);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 23, 2);
                mRgTemp.check(R.id.rb_item3);
                break;
            case R.id.rb_item4:
                mIControlModel.controlLightnessTemp(sbBrightness.getProgress(), 33);
                UIHelper.setTextOfProgress(mPtvTemp, tempPrefix, 33, 2);
                mRgTemp.check(R.id.rb_item4);
                break;
            default:
                break;
        }
    }

}
