package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dradafen.radar.R;

/**
 * Tells that some devices of a group did not take the group setting. The resend button calls
 * the caller's listener and closes the dialog; Cancel only closes it.
 */
public class AlertGroupErrorDialog extends BaseDialog {
    private final View.OnClickListener mOnClickListener;

    public AlertGroupErrorDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_error);
        findViewById(R.id.alert_ok).setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
            dismiss();
        });
        findViewById(R.id.alert_cancel).setOnClickListener(v -> dismiss());
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}
