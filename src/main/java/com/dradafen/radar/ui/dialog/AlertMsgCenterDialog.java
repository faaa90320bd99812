/*
 * Shows a centered message dialog with an optional title, an OK button and an optional cancel
 * button, each of which closes the dialog and runs the caller's click listener. Constructors only
 * store the message, title, colour, size and listeners. onCreate inflates the layout and applies
 * them. show() declines to open when the owning Activity is finishing or destroyed.
 */
package com.dradafen.radar.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;

public class AlertMsgCenterDialog extends AlertDialog {
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private TextView contentTextView;
    private TextView titleTextView;
    private TextView cancelTextView,okTextView;
    private TextView dividerTextView;
    /**
     * Read only in onCreate, so setShowCancelView must come before the first show to take effect.
     */
    private boolean showCancelView = true;
    /**
     * A color or size of 0 leaves the layout's content styling. The size is applied in sp, so 16
     * gives 16sp text.
     */
    private int color;
    private int size;
    private String msg;
    private String title;

    public AlertMsgCenterDialog(Context context, String msg, View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mCancelClickListener = cancelClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterDialog(Context context, String msg, int color, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = msg;
        this.color = color;
    }

    public AlertMsgCenterDialog(Context context, String msg, int color, int size,View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = msg;
        this.color = color;
        this.size = size;
    }

    /**
     * The resource is resolved to text at construction, and no title or cancel listener is set.
     */
    public AlertMsgCenterDialog(Context context, int msgId, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        msg = context.getString(msgId);
    }

    public AlertMsgCenterDialog(Context context, String msg, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        this.msg = msg;
    }

    public AlertMsgCenterDialog(Context context, String title, String msg, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        this.title = title;
        mOnClickListener = onClickListener;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center);
        titleTextView = findViewById(R.id.alert_title);
        contentTextView = findViewById(R.id.alert_content);
        if (contentTextView != null) {
            contentTextView.setText(msg);
        }
        // The title is made visible only when non-empty. Otherwise it keeps the layout's
        // visibility.
        if (!TextUtils.isEmpty(title)){
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        if (color != 0) {
            contentTextView.setTextColor(color);
        }
        if (size != 0) {
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // OK cancels first and then runs the listener, so the listener sees a dialog
                    // that is already closing. cancel() also fires any OnCancelListener.
                    // Exceptions from the listener are printed and swallowed.
                    cancel();
                    if (mOnClickListener != null) mOnClickListener.onClick(view);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel runs its listener before closing, the reverse of OK's order.
                if (mCancelClickListener != null) mCancelClickListener.onClick(view);
                cancel();
            }
        });
        if (!showCancelView) {
            // Without a cancel button the divider is hidden too, and OK takes the text_black
            // colour.
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // A failure to set the rounded background is printed, and the dialog shows with the
            // default window background.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_white_corners_7);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns null until onCreate has run. The same holds for getOkTextView.
     */
    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    @Override
    public void show() {
        // mContext is cast to Activity without a check, so it must be one. Showing is skipped, not
        // deferred, when that Activity is finishing or destroyed, so no dialog is attached to a
        // window that is going away.
        if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            super.show();
        }
    }
}
