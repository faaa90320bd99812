/*
 * Lets the user pick minutes and seconds on two pickers and reports the chosen display strings.
 * loadData builds the minute and second arrays with NumberPickerUtils.getString, using 60 for each
 * unless limits are given, and stores them in values. For each target it records, in nums, the
 * index of the first entry whose parsed number equals that target. init then binds values[0] and
 * nums[0] to the first picker and values[1] and nums[1] to the second. OK sends the strings at
 * both picked indices to the listener and cancels the dialog.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.NumberPickerUtils;
import com.dradafen.radar.common.SafeUtils;
import com.dradafen.radar.ui.NumberPickerView;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Arrays;

public class AlertDelayTimePickDialog extends BaseDialog {
    private static final String TAG = "AlertTimePickDialog";

    String title;
    String hint;

    TimeDialogListener mDateTimeDialogListener;

    NumberPickerView numberPickerMinute;
    NumberPickerView numberPickerSecond;

    private String[] stringsMinute;
    private String[] stringsSecond;

    /**
     * Index shown first on the minute picker (slot 0) and the second picker (slot 1); a slot stays
     * 0 when its target is not found.
     */
    private  int[] nums = new int[2];
    Vibrator vibrator;
    NumberPickerView[] numberPickers;
    /**
     * min值对应minute值下标, sec值对应sec值下标
     */
    private String[][] values;

    public AlertDelayTimePickDialog(Context context, int[] targets,  String title,  TimeDialogListener mDateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "]" +
                ", target = [" + Arrays.toString(targets) + "], title = [" + title + "]");
        loadData(context, targets, null, title, mDateTimeDialogListener);
    }

    /**
     * @param context context
     * @param limit   数值上限
     */
    public AlertDelayTimePickDialog(Context context, int[] targets,int[] limit, String title, TimeDialogListener listener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "]" +
                ", target = [" + Arrays.toString(targets) + "], title = [" + title + "]");
        loadData(context, targets, limit, title, listener);
    }

    /**
     * All steps share one try block, so an exception is printed and stops the rest of loading. For
     * example, a limits array of length 1 fails on limits[1] after stringsMinute is set but before
     * values is built.
     */
    private void loadData(Context context, int[] targets, int[] limits, String title, TimeDialogListener listener) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;

            this.mDateTimeDialogListener = listener;

            // Without limits, both arrays come from getString(60); limits[0] and limits[1] replace
            // that count for the minute and second arrays.
            final int minMinute = limits == null ? 60 : limits[0];
            this.stringsMinute = NumberPickerUtils.getString(minMinute);

            final int minSecond = limits == null ? 60 : limits[1];
            this.stringsSecond = NumberPickerUtils.getString(minSecond);

            this.values = new String[][]{
                    stringsMinute,
                    stringsSecond
            };

            // Targets are matched by value, not by position: each string is parsed with
            // SafeUtils.parseInt and compared, so a target of 2 selects the first string that
            // parses to 2.
            for (int i = 0; i < targets.length; i++) {
                for (int j = 0; j < values[i].length; j++) {
                    if(SafeUtils.parseInt(values[i][j]) == targets[i]){
                        this.nums[i] = j;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        setContentView(R.layout.dialog_delay_time);

        TextView dialog_ok = findViewById(R.id.dialog_ok);
        TextView dialog_cancel = findViewById(R.id.dialog_cancel);
        TextView tv = findViewById(R.id.dialog_title);
        tv.setText(title);

        // The view with id picker_hour serves as the minute picker, and picker serves as the
        // second picker.
        numberPickerMinute = findViewById(R.id.picker_hour);
        numberPickerSecond = findViewById(R.id.picker);

        numberPickers = new NumberPickerView[]{numberPickerMinute, numberPickerSecond};

        // numberPickers must be filled first, because initPickerView reads pickers from it by
        // index.
        initPickerView(0);
        initPickerView(1);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateTimeDialogListener != null) {
                    // The reported values are the display strings at the picked indices, not
                    // parsed numbers.
                    mDateTimeDialogListener.getTime(
                            values[0][numberPickerMinute.getValue()],
                            values[1][numberPickerSecond.getValue()]
                        );
                }
                cancel();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Makes each position of the picker one entry of values[index], over the range 0 to length −
     * 1, and shows the index stored in nums.
     */
    private void initPickerView(int index){
        numberPickers[index].setDisplayedValues(values[index]);
        numberPickers[index].setMaxValue(values[index].length - 1);
        numberPickers[index].setMinValue(0);
        numberPickers[index].setValue(nums[index]);
    }

    public interface TimeDialogListener {
        void getTime(String minute, String second);
    }
}
