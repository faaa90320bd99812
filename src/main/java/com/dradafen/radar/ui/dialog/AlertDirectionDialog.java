/*
 * Shows a help message from the layout with two phrases, taken from string resources, set in bold
 * where they first appear, and a single OK control. A tap on OK runs mOnClickListener if it is set
 * and then dismisses the dialog. An exception in either step is caught and printed.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;

public class AlertDirectionDialog extends AlertDialog {

    private View.OnClickListener mOnClickListener;

    private TextView contentView;
    private TextView okTextView;

    private Context mContext;

    public AlertDirectionDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_direction);

        okTextView= findViewById(R.id.alert_ok);
        contentView= findViewById(R.id.alert_content);

        String[] spanTexts=new String[2];
        String string = mContext.getString(R.string.key_0262);
        spanTexts[0] = string;
        spanTexts[1] = mContext.getString(R.string.key_0263);

        String text = contentView.getText().toString();
        Spannable spannable = new SpannableString(text);
        // Only the first occurrence of each phrase is bolded, and a phrase not found in the text
        // is skipped. For example, in "Tap here" the phrase "here" is found at 4, so characters 4
        // to 8 become bold.
        for (String spanText : spanTexts) {
            int httpIndex = text.indexOf(spanText);
            if (httpIndex != -1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), httpIndex, httpIndex + spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        contentView.setText(spannable);

        // If the listener throws, the exception is printed and dismiss is not reached, so the
        // dialog stays open.
        okTextView.setOnClickListener(view -> {
            try {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

    }
}
