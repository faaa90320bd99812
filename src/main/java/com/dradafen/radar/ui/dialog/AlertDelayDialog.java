/*
 * Lets the user pick one string from a fixed array on a picker and reports both the chosen string
 * and its index. The constructor finds tarNum in the array to preselect it. onCreate sets the
 * picker to indices 0 to length − 1 and shows that index. OK passes the selection to the listener
 * if one is set and then cancels the dialog; Cancel only cancels.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.NumberPickerView;

public class AlertDelayDialog extends BaseDialog {
    Vibrator vibrator;
    String title;
    String hint;
    private String[] strings;
    private int num;
    private NumDialogListener dialogListener;

    public AlertDelayDialog(Context context, String[] ss, String tarNum, String title, String hint, NumDialogListener dialogListener) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The first entry equal to tarNum is preselected. With no match, num stays 0 and the first
        // entry shows; for example, ss = {"0","5","10"} with tarNum "5" gives num 1.
        for (int i = 0; i < ss.length; i++) {
            if (tarNum.equals(ss[i])) {
                this.num = i;
                break;
            }
        }
        this.title = title;
        this.hint = hint;
        this.strings = ss;
        this.dialogListener = dialogListener;
    }

    public AlertDelayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDelayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_timezone_offset);


        TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
        TextView dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView tv = (TextView) findViewById(R.id.dialog_title);
        NumberPickerView numberPicker = (NumberPickerView) findViewById(R.id.picker);
        tv.setText(title);
        numberPicker.setDisplayedValues(strings);
        numberPicker.setMinValue(0);
        // The picker's values are indices into strings, and the displayed values turn each index
        // into its text.
        numberPicker.setMaxValue(strings.length - 1);
        numberPicker.setHintText(hint);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(num);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // The same picker index chooses both the reported text and the reported
                    // position.
                    dialogListener.getNum(strings[numberPicker.getValue()], numberPicker.getValue());
                }
                // cancel, not dismiss, so any cancel listener on the dialog also runs after OK.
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

    public interface NumDialogListener {
        void getNum(String num, int position);
    }
}
