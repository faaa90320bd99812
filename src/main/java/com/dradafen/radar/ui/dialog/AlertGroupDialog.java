/*
 * Shows a help dialog whose body text comes from the dialog_help_group layout, bolds three
 * localized key words inside it, and closes on OK after running an optional click listener.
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

public class AlertGroupDialog extends AlertDialog {
    private TextView context;
    private TextView okTextView;
    private Context mContext;

    public AlertGroupDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_group);
        okTextView = findViewById(R.id.alert_ok);
        context = findViewById(R.id.alert_content);
        String[] signWord = {
                mContext.getString(R.string.key_0255),
                mContext.getString(R.string.key_0256),
                mContext.getString(R.string.key_0257)
        };
        // The body text is read from the layout, not passed in, so the bolding follows whichever
        // string the layout shows.
        String mainText = context.getText().toString();
        Spannable spannable = new SpannableString(mainText);
        // Bold each key word found in the content text
        for (String s : signWord) {
            // indexOf finds only the first occurrence. A word that is absent is skipped rather
            // than treated as an error.
            int startIndex = mainText.indexOf(s);
            if (startIndex != -1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        context.setText(spannable);
        okTextView.setOnClickListener(v -> {
            try {
                // If the listener throws, dismiss is skipped and the exception is printed, so the
                // dialog stays open.
                if (mOnClickListener != null) mOnClickListener.onClick(v);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The window animation is set once the content is in place, for this dialog's show and
        // dismiss.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    private View.OnClickListener mOnClickListener;
}
