/*
 * Lets the user pick a percentage on a seek bar, shows it in a label that tracks the thumb, and on
 * save records it as a "set_ctrl_percent" trigger, sends it to the control model and returns the
 * updated parameters to the caller. The saved value runs opposite to the bar: cmdValue is 100
 * minus the progress. initVariables seeds the bar from cmdValue once layout is done, and the
 * change listener keeps cmdValue in step after that.
 */
package com.dradafen.radar.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.cw.BaseOperationSelectActivity;
import com.dradafen.radar.common.app.AppHelper;

public class PercentSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ptv_temp)
    TextView mPtvTemp;
    /**
     * Value saved and sent on save; it starts at 50, which is also the starting progress since 100
     * - 50 = 50.
     */
    private int cmdValue = 50;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd_percent);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        initExtra();
        initDeviceNameAndCmd();
    }

    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setTextOfProgress(mPtvTemp, mSeekBar, progress);
                // Inverted mapping: dragging the bar to progress 30 stores 70, and progress 0
                // stores 100.
                cmdValue = 100 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void initExtra() {
        // Posted so it runs after the bar has been laid out, when the thumb bounds read in
        // setTextOfProgress hold real positions.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(100 - cmdValue);
                setTextOfProgress(mPtvTemp, mSeekBar, 100 - cmdValue);
            }
        });
    }

    private void initDeviceNameAndCmd() {
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType())
                , getString(R.string.common_btn_save));
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_ctrl_percent", String.valueOf(this.cmdValue));

        selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        mIControlModel.controlPercent(this.cmdValue);
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Centers the label over the thumb: x = thumb left + bar x + half the thumb offset (integer
     * division) + half the gap between the thumb's intrinsic width and the text width. With a 40
     * px thumb and 24 px of text, the last term adds 8 px.
     */
    protected void setTextOfProgress(TextView textView, SeekBar seekBar, int progress) {
        String text = progress + "%";
        textView.setText(text);
        // 让文字居中于滑块上方
        float textWidth = textView.getPaint().measureText(text);
        Rect thumbRect = seekBar.getThumb().getBounds();
        textView.setX(
                thumbRect.left +
                        seekBar.getX() + seekBar.getThumbOffset() / 2 +
                        (seekBar.getThumb().getIntrinsicWidth() - textWidth) / 2);
    }
}
