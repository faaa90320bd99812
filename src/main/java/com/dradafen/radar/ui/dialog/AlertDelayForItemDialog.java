/*
 * Offers a list of ItemBean objects on a picker and reports the chosen bean. getDisplayStrings
 * turns each bean's title into the picker's text in list order, so picker index i always stands
 * for beanList.get(i). The target index is passed in as is and shown first. OK hands the listener
 * the bean at the picked index along with that index and then cancels the dialog; Cancel only
 * cancels.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.ui.NumberPickerView;

import java.util.List;

public class AlertDelayForItemDialog extends BaseDialog {
    Vibrator vibrator;
    String title;
    String hint;
    private List<ItemBean> beanList;
    private int target;
    private NumDialogListener dialogListener;

    public AlertDelayForItemDialog(Context context, List<ItemBean> list, int tar, String title, String hint, NumDialogListener dialogListener) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Used directly as a picker index, so it should lie between 0 and the list size minus one.
        this.target = tar;
        this.title = title;
        this.hint = hint;
        this.beanList = list;
        this.dialogListener = dialogListener;
    }

    public AlertDelayForItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDelayForItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        // Titles are read from the beans when the dialog is created, not when it is constructed.
        String[] strings = getDisplayStrings();
        numberPicker.setDisplayedValues(strings);
        numberPicker.setMinValue(0);
        // The maximum index is the list size minus one, so an empty list would give a maximum of
        // −1.
        numberPicker.setMaxValue(strings.length - 1);
        numberPicker.setHintText(hint);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(target);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    // The picked index doubles as the list index, because the titles were laid out
                    // in list order.
                    dialogListener.onItemClick(beanList.get(numberPicker.getValue()), numberPicker.getValue());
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

    /**
     * Maps beans to titles one for one; three beans give a three-string array with their titles at
     * 0, 1 and 2.
     */
    private String[] getDisplayStrings() {
        String[] displayedValues = new String[beanList.size()];
        for (int i = 0; i < beanList.size(); i++) {
            displayedValues[i] = beanList.get(i).getItemTitle();
        }
        return displayedValues;
    }

    public interface NumDialogListener {
        void onItemClick(ItemBean bean, int position);
    }
}
