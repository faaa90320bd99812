/*
 * Shows a dialog with one NumberPickerView of string values and passes the chosen string to a
 * SingleItemDialogListener when OK is pressed. The constructor stores the inputs and works out the
 * starting index. onCreate then builds the layout, hides the second picker and loads the values,
 * so the values must be in place before the dialog is created. Cancel closes the dialog without
 * calling the listener.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.dialog.BaseDialog;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Arrays;

public class AlertSingleItemPickDialog extends BaseDialog {
    private static final String TAG = "AlertTimePickDialog";
    SingleItemDialogListener mDateTimeDialogListener;
    Vibrator vibrator;
    String title;
    String hint;
    NumberPickerView numberPickerValues;
    String[] itemValues;
    int currentIndex;

    public AlertSingleItemPickDialog(Context context, String currentValue, String[] target, String title, String hint, SingleItemDialogListener mDateTimeDialogListener) {
        super(context);
        LogUtil.d(TAG, "AlertDateTimePickDialog() called with: context = [" + context + "], target = [" + Arrays.toString(target) + "], title = [" + title + "]");
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            this.title = title;
            this.hint = hint;
            this.mDateTimeDialogListener = mDateTimeDialogListener;
            this.itemValues = target;
            // Entries and currentValue are compared as integers, so with target {"5","10","15"}
            // and currentValue "10" the index is 1. If nothing matches or parsing throws,
            // currentIndex stays 0. The other fields are set before the loop, so they are kept
            // even when parsing fails.
            for (int i = 0; i < target.length; i++) {
                if (Integer.parseInt(target[i]) == Integer.parseInt(currentValue)) {
                    currentIndex = i;
                    break;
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
        setContentView(R.layout.dialog_condition_picker);
        TextView btnSetTime = this.findViewById(R.id.dialog_ok);
        TextView btnCancel = this.findViewById(R.id.dialog_cancel);
        ((TextView) this.findViewById(R.id.dialog_title)).setText(title);
        NumberPickerView pickerHour = this.findViewById(R.id.picker_hour);
        // Only one column is used, so the hour picker from the shared layout is hidden.
        pickerHour.setVisibility(View.GONE);
        numberPickerValues = this.findViewById(R.id.picker);
        pickerHour.setHintText("");
        numberPickerValues.setHintText(hint);
        initPickerView();
        btnSetTime.setOnClickListener(v -> {
            if (mDateTimeDialogListener != null) {
                // The picker value is an index, so it is mapped back to the original string before
                // being passed on.
                mDateTimeDialogListener.onValueSelected(itemValues[numberPickerValues.getValue()]);
            }
            this.cancel();
        });
        btnCancel.setOnClickListener(v -> {
            this.cancel();
        });
    }


    private void initPickerView() {

        numberPickerValues.setDisplayedValues(itemValues);
        // The range runs from 0 to length-1, so with three items the maximum is 2 and every picker
        // value indexes itemValues directly.
        numberPickerValues.setMaxValue(itemValues.length - 1);
        numberPickerValues.setMinValue(0);
        numberPickerValues.setValue(currentIndex);
    }


    public interface SingleItemDialogListener {
        void onValueSelected(String value);
    }


}
