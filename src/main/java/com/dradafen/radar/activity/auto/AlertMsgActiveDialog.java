/*
 * Shows a centered confirm dialog whose OK action runs only after the user ticks a checkbox. Views
 * and click handlers are bound in onCreate. OK cancels the dialog and then calls the confirm
 * listener, while Cancel calls its listener first and then cancels. setShowCancelView must be
 * called before the dialog is first shown, because the flag is read only in onCreate. The checkbox
 * listener recolors the OK text on each toggle.
 */
package com.dradafen.radar.activity.auto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;

public class AlertMsgActiveDialog extends AlertDialog {
    private Context mContext;
    private android.view.View.OnClickListener mOnClickListener;
    private android.view.View.OnClickListener mCancelClickListener;
    private TextView cancelTextView;
    private TextView dividerTextView;
    private TextView okTextView;
    /**
     * Read only in onCreate; by default the cancel view is shown.
     */
    private boolean showCancelView = true;
    CheckBox mCbActive;

    /**
     * No cancel listener is set, so Cancel only closes the dialog.
     */
    public AlertMsgActiveDialog(Context context, android.view.View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    public AlertMsgActiveDialog(Context context, android.view.View.OnClickListener onClickListener, android.view.View.OnClickListener onCancelListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = onCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_active);
        mCbActive = findViewById(R.id.cb_active);
        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);

        // While the box is unchecked, a tap on OK does nothing and the dialog stays open.
        okTextView.setOnClickListener(view -> {
            if (!mCbActive.isChecked()) {
                return;
            }
            try {
                // The dialog closes before the listener runs, and exceptions from either step are
                // printed instead of propagating.
                cancel();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // The listener runs before cancel, the reverse of the OK order.
        cancelTextView.setOnClickListener(view -> {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(view);
            }
            cancel();
        });

        // Without cancel, the divider is hidden too and OK turns black until the checkbox is first
        // toggled.
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // A failure while setting the window background is caught, so the dialog still shows.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener fires only on changes, so OK keeps its initial color until the first
        // toggle.
        mCbActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    okTextView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                } else {
                    okTextView.setTextColor(getContext().getResources().getColor(R.color.text_uncheck));
                }
            }
        });

    }

    /**
     * Null until onCreate has run.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    /**
     * Takes effect only if called before the first show.
     */
    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }
}
