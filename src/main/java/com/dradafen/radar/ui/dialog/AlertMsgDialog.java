/*
 * Shows a message dialog with an optional title and two buttons. The text comes from plain strings
 * or string resource ids passed to one of several constructors. Each constructor only stores text
 * and listeners in fields. onCreate then inflates the layout, binds the views, wires the buttons
 * and copies the stored text into them, so those fields must be set before the dialog is first
 * shown. The public setters that touch views do nothing until onCreate has bound them, and both
 * buttons call their listener, if any, before dismissing.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;

public class AlertMsgDialog extends BaseDialog {
    private Context mContext;
    private TextView messageTextView;
    private TextView okTextView;
    private TextView dividerTextView;
    private TextView cancelTextView;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mNegativeClickListener;
    private TextView alertTop;
    private String title;
    private String msg;
    /**
     * Button label overrides. When null or empty, onCreate leaves the labels defined in the
     * layout.
     */
    private String postiveText;
    private String negativeText;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public AlertMsgDialog(Context context, String msg, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = msg;
    }

    /**
     * msgId is resolved immediately, so the context must resolve resources at construction time.
     * The title stays null, so onCreate hides the title view.
     */
    public AlertMsgDialog(Context context, int msgId, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = context.getString(msgId);
    }

    public AlertMsgDialog(Context context, int titleId, int msgId, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = context.getString(msgId);
        this.title = this.mContext.getString(titleId);
    }

    public AlertMsgDialog(Context context, String title, int msgId, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.msg = context.getString(msgId);
        this.title = title;
    }

    /**
     * The first listener serves the OK button and the second the cancel button. Both button labels
     * are resolved from resource ids here.
     */
    public AlertMsgDialog(Context context, String title, int msgId, int cancel, int postive, View.OnClickListener onClickListener, View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mNegativeClickListener = clickListener;
        this.msg = context.getString(msgId);
        this.title = title;
        this.negativeText = this.mContext.getString(cancel);
        this.postiveText = this.mContext.getString(postive);
    }

    public AlertMsgDialog(Context context, String title, String msg, int cancel, int postive, View.OnClickListener onClickListener, View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mNegativeClickListener = clickListener;
        this.msg = msg;
        this.title = title;
        this.negativeText = context.getString(cancel);
        this.postiveText = this.mContext.getString(postive);
    }

    public AlertMsgDialog(Context context, String title, String msg, String cancel, String postive, View.OnClickListener onClickListener, View.OnClickListener clickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mNegativeClickListener = clickListener;
        this.msg = msg;
        this.title = title;
        this.negativeText = cancel;
        this.postiveText = postive;
    }

    /**
     * Leaves msg, title and both listeners null. The message view then shows empty text, because
     * TextView treats null as empty, the title is hidden, and both buttons only dismiss.
     */
    public AlertMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);

        // The view with id alert_title holds the message body. The title text goes into alert_top
        // instead.
        messageTextView = findViewById(R.id.alert_title);

        messageTextView.setText(msg);
        cancelTextView = findViewById(R.id.alert_cancel);
        alertTop = findViewById(R.id.alert_top);
        okTextView = findViewById(R.id.alert_ok);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive listener runs before dismiss inside the try. If it throws, the
                // exception is printed and the dialog stays open.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path has no try/catch, so an exception from the negative listener
                // propagates and dismiss is skipped.
                if (mNegativeClickListener != null) {
                    mNegativeClickListener.onClick(view);
                }
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // TextUtils.isEmpty covers both null and "". A dialog built without a title therefore
        // collapses the header with GONE rather than showing an empty row.
        if (!TextUtils.isEmpty(title)) {
            alertTop.setVisibility(View.VISIBLE);
            alertTop.setText(title);
        } else {
            alertTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            cancelTextView.setText(negativeText);
        }

        if (!TextUtils.isEmpty(postiveText)) {
            okTextView.setText(postiveText);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the cancel button and
     * the divider together. Before onCreate both views are null and the call does nothing.
     */
    public void setCancelTextViewVisiable(int visiable) {
        if (cancelTextView != null && dividerTextView != null) {
            cancelTextView.setVisibility(visiable);
            dividerTextView.setVisibility(visiable);
        }
    }


    /**
     * Takes effect only after onCreate has bound the view. Called earlier, it returns silently,
     * and onCreate later shows postiveText or the layout label.
     */
    public void setPositiveButtonText(String text) {
        if (okTextView == null) {
            return;
        }

        okTextView.setText(text);
    }


    public void setNegativeButtonText(String text) {
        if (cancelTextView == null) {
            return;
        }

        cancelTextView.setText(text);
    }


    /**
     * Overloads Dialog's setTitle with a String version that writes straight to the title view. It
     * neither stores the value in title nor changes the view's visibility, which onCreate set from
     * the constructor's title. Before onCreate it does nothing.
     */
    public void setTitle(String title) {
        if (alertTop == null) {
            return;
        }
        alertTop.setText(title);
    }

    /**
     * Passes cancelable and the cancel listener to BaseDialog. As with the theme constructor, msg,
     * title and both click listeners stay null.
     */
    protected AlertMsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TextView getMessageTextView() {
        return messageTextView;
    }

    public TextView getOkTextView() {
        return okTextView;
    }

    /**
     * Replacing a view reference does not move the click listener, which stays on the view bound
     * in onCreate. Later setPositiveButtonText calls write to the new reference.
     */
    public void setOkTextView(TextView okTextView) {
        this.okTextView = okTextView;
    }

    public TextView getDividerTextView() {
        return dividerTextView;
    }

    public void setDividerTextView(TextView dividerTextView) {
        this.dividerTextView = dividerTextView;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public void setCancelTextView(TextView cancelTextView) {
        this.cancelTextView = cancelTextView;
    }
}
