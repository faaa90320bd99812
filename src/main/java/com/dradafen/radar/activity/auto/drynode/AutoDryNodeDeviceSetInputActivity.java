/*
 * Lets the user pick an output mode and an optional delay for one numbered slot, then hands the
 * choice back to the launching screen. The launch intent's "index", "outputType" and "delayTime"
 * extras are read in initView, and initTopViews uses them to check a radio button and fill in one
 * delay label. Each delay button opens an AlertDelayDialog whose callback stores the value in that
 * mode's own field. save() writes the slot, the mode code from getValue() and the checked mode's
 * delay onto the same intent, then finishes with RESULT_OK.
 */
package com.dradafen.radar.activity.auto.drynode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.ButtonFastUtil;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.common.manifest.AbstractDeviceManifest;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.toast.ToastUtils;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.dialog.AlertDelayDialog;
import com.telink.ble.mesh.util.LogUtil;

public class AutoDryNodeDeviceSetInputActivity extends BaseOperationSelectActivity {


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rb0)
    RadioButton rb0;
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
    @BindView(R.id.btn_second)
    Button btn_second;
    @BindView(R.id.btn_delay)
    Button btn_delay;

    DeviceModel mModel;

    @BindView(R.id.btn_off_first)
    Button btn_off_first;
    @BindView(R.id.btn_off_second)
    Button btn_off_second;
    @BindView(R.id.btn_off_delay)
    Button btn_off_delay;

    @BindView(R.id.btn_revert_first)
    Button btn_revert_first;
    @BindView(R.id.btn_revert_second)
    Button btn_revert_second;
    @BindView(R.id.btn_revert_delay)
    Button btn_revert_delay;

    /**
     * Zero-based slot position from the launch intent; labels show it plus one.
     */
    private int index;
    /**
     * Three mode delays are kept apart, so switching radio buttons before saving keeps each mode's
     * value; save() returns only the checked mode's delay.
     */
    private int delayTime = 0;
    private int offDelayTime = 0;
    private int revertDelayTime = 0;
    /**
     * Incoming mode code: 1 checks rb1, 0 checks rb2, 3 checks rb3, 2 checks rb0; -1 or any other
     * value leaves the group unchecked.
     */
    private int outputType = -1;
    /**
     * Incoming delay, applied to the matching mode's field only when it is above zero.
     */
    private int delayTimeSelect = 0;

    AbstractDeviceManifest abstractDeviceManifest;

    protected DeviceState currentDeviceState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_dry_node_set_input);
        ButterKnife.bind(this);
        initBlackStatusBar();

        abstractDeviceManifest = mIControlModel.getDeviceManifest();
        // Missing extras default to slot 0, no mode (-1) and no delay (0).
        index = getIntent().getIntExtra("index", 0);
        outputType = getIntent().getIntExtra("outputType", -1);
        delayTimeSelect = getIntent().getIntExtra("delayTime", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initVariables() {
        // selectOperateParams and the device lookup come from the base class; the model's name
        // becomes the toolbar title, with a save label on the menu.
        mModel = DeviceDataManager.getInstance().getDeviceForId(selectOperateParams.getModelId());
        currentDeviceState = DeviceState.getDeviceState(mModel);

        setTitleAndMenu(mModel.getDeviceName(), getString(com.dradafen.radar.R.string.common_btn_save));

        initTopViews();
        getDeviceStatus();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Empty here and protected, so a subclass can override it; initVariables calls it last.
     */
    protected void getDeviceStatus() {

    }

    private void initTopViews() {
        // The same index + 1 is formatted into every label, so index 0 shows 1. The on row and the
        // off row use the same two strings in swapped order.
        btn_first.setText(getString(R.string.key_1039, index + 1));
        btn_second.setText(getString(R.string.key_1038, index + 1));

        btn_off_first.setText(getString(R.string.key_1038, index + 1));
        btn_off_second.setText(getString(R.string.key_1039, index + 1));

        btn_revert_first.setText(getString(R.string.key_1049, index + 1));
        btn_revert_second.setText(getString(R.string.key_1050, index + 1));

        // Example: outputType 1 with delayTime 5 checks rb1, sets delayTime to 5 and shows
        // key_1040 formatted with 5. With delayTime 0, only the key_1060 text is shown. Mode 2
        // (rb0) has no delay button, so it only checks the radio.
        if (outputType == 1) {
            rb1.setChecked(true);
            if(delayTimeSelect>0){
                btn_delay.setText(getString(R.string.key_1040,delayTimeSelect));
                delayTime = delayTimeSelect;
            }else {
                btn_delay.setText(R.string.key_1060);
            }
        } else if (outputType == 0) {
            rb2.setChecked(true);
            if(delayTimeSelect>0){
                btn_off_delay.setText(getString(R.string.key_1040,delayTimeSelect));
                offDelayTime = delayTimeSelect;
            }else {
                btn_off_delay.setText(R.string.key_1060);
            }
        } else if (outputType == 3) {
            rb3.setChecked(true);
            if(delayTimeSelect>0){
                btn_revert_delay.setText(getString(R.string.key_1040,delayTimeSelect));

                revertDelayTime = delayTimeSelect;
            }else {
                btn_revert_delay.setText(R.string.key_1060);

            }
        } else if (outputType == 2) {
            rb0.setChecked(true);
        }
    }


    @OnClick({R.id.tb_menu, R.id.btn_delay, R.id.btn_off_delay,R.id.btn_revert_delay})
    public void onViewClicked(View view) {
        // Ignores a second click on the same view id within 300 ms.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                 save();
                break;
            case R.id.btn_delay:
                // The argument is the mode code, the same coding as outputType and getValue().
                showDelayDialog(1);
                break;
            case R.id.btn_off_delay:
                showDelayDialog(0);
                break;
            case R.id.btn_revert_delay:
                showDelayDialog(3);
                break;
        }
    }

    private void save() {
        // -1 means no radio is checked; a toast is shown and the screen stays open.
        if(rg.getCheckedRadioButtonId()==-1){
            ToastUtils.show(getString(R.string.key_1043));
            return;
        }
        // The launch intent is reused as the result, so extras it already carried, such as
        // "outputType", go back unchanged unless overwritten here.
        getIntent().putExtra("index", index);
        getIntent().putExtra("type", getValue());

        // For rb0 none of these branches runs, so "delayTime" keeps whatever value the launch
        // intent held.
        if(rg.getCheckedRadioButtonId()==R.id.rb1){
            try {
                getIntent().putExtra("delayTime", delayTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(rg.getCheckedRadioButtonId()==R.id.rb2){
            try {
                getIntent().putExtra("delayTime", offDelayTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(rg.getCheckedRadioButtonId()==R.id.rb3){
            try {
                getIntent().putExtra("delayTime", revertDelayTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Maps the checked radio to the mode code: rb0→2, rb1→1, rb2→0, rb3→3. save() has already
     * ruled out -1.
     */
    private int getValue(){

        if(rg.getCheckedRadioButtonId()==R.id.rb0){
            return 2;
        } else if(rg.getCheckedRadioButtonId()==R.id.rb1){
            return 1;
        } else if(rg.getCheckedRadioButtonId()==R.id.rb2){
            return 0;
        }else if(rg.getCheckedRadioButtonId()==R.id.rb3){
            return 3;
        }

        return -1;
    }

    private void showDelayDialog(int type) {
        try {
            // val is handed to NumberPickerUtils to build the dialog's list of choices.
            int val = 256;

            new AlertDelayDialog(this, NumberPickerUtils.getDelayTimeZeroWithInvalid(val, ""),
                    "", getTitleOfDelay(type), getString(R.string.x0014), (result, resultCode) -> {
                // resultCode 0 forces a delay of 0 whatever the text says. Otherwise the text is
                // parsed, so "12" with resultCode 1 gives 12.
                int delayTime = resultCode == 0 ? 0 : SafeUtils.parseInt(result);
                if (type == 1) {
                    this.delayTime = delayTime;

                    // A delay of 0 shows the key_1060 text instead of a formatted number.
                    if(delayTime==0) {
                        btn_delay.setText(getString(R.string.key_1060));
                    }else {
                        btn_delay.setText(getString(R.string.key_1040, delayTime));
                    }
                } else if (type == 0) {
                    this.offDelayTime = delayTime;

                    if(delayTime==0) {
                        btn_off_delay.setText(getString(R.string.key_1060));
                    }else {
                        btn_off_delay.setText(getString(R.string.key_1040, delayTime));
                    }
                } else if (type == 3) {
                    this.revertDelayTime = delayTime;

                    if(delayTime==0) {
                        btn_revert_delay.setText(getString(R.string.key_1060));
                    }else {
                        btn_revert_delay.setText(getString(R.string.key_1040, delayTime));
                    }
                }

            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the dialog title by mode code; codes without a delay button get an empty title.
     */
    private String getTitleOfDelay(int type) {
        if (type == 1) {
            return getString(R.string.key_1041);
        } else if (type == 0) {
            return getString(R.string.key_1042);
        } else if (type == 3) {
            return getString(R.string.key_1051);
        }
        return "";
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
