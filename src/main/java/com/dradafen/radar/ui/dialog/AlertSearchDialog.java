/*
 * Shows a help dialog whose message text comes from its layout. For type 2 the text is reworded
 * and a different icon is shown. One fixed phrase in the message is made bold. The OK view calls
 * mOnClickListener when it is non-null and then closes the dialog.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.App;
import com.dradafen.radar.R;

public class AlertSearchDialog extends AlertDialog {
    /**
     * Only the value 2 changes the text and icon; any other value leaves the layout's content as
     * it is.
     */
    private int type;
    /**
     * The field named context holds the message TextView, not a Context; in the constructor the
     * parameter of the same name hides it.
     */
    private TextView okTextView, context;

    private Context mContext;

    public AlertSearchDialog(Context context, int type) {
        super(context);
        this.mContext = context;
        this.type = type;
    }

    private View.OnClickListener mOnClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_search);
        okTextView = findViewById(R.id.alert_ok);
        context = findViewById(R.id.alert_content);
        ImageView iv = findViewById(R.id.alert_icon);
        // Phrases to make bold; each entry is searched for separately in the final text.
        String[] targetStr = new String[]{mContext.getString(R.string.key_0260)};
        // The starting message is the text set in dialog_help_search, not a string built in code.
        String str = this.context.getText().toString();
        if(type==2){
            // String.replace swaps every occurrence of key_0134 for key_0133, not just the first.
            str = str.replace(App.getApp().getString(R.string.key_0134), App.getApp().getString(R.string.key_0133));
            iv.setImageResource(R.mipmap.ic_garage_keys_lamp);
        }
        Spannable mSpannable = new SpannableString(str);
        for (String targetOne : targetStr) {
            // Only the first occurrence of a phrase is bolded; a phrase that is not found is
            // skipped.
            int pos = str.indexOf(targetOne);
            if (pos != -1) {
                // For example, a 5-character phrase at index 10 is bolded from 10 up to 15.
                // INCLUSIVE_INCLUSIVE also makes text inserted at either edge bold.
                mSpannable.setSpan(new StyleSpan(Typeface.BOLD), pos, pos + targetOne.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        context.setText(mSpannable);
        okTextView.setOnClickListener(v -> {
            // If the listener throws, the exception is printed and dismiss is skipped, so the
            // dialog stays open.
            try {
                if (null != mOnClickListener){
                    mOnClickListener.onClick(v);
                }
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}
