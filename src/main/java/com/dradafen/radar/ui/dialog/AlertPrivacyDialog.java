/*
 * Shows a consent dialog with OK and cancel buttons and a protocol line holding two tappable
 * links. Each link opens a page in WebViewActivity, but only after a network check passes.
 * onCreate binds the views, wires each button to its optional listener followed by cancel(),
 * applies the showCancelView flag and then builds the link line in initProtocol. setShowCancelView
 * is read only in onCreate, so it must be called before the dialog is first shown.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.app.WebViewActivity;
import com.dradafen.radar.common.toast.ToastUtils;
import com.telink.ble.mesh.util.LogUtil;

public class AlertPrivacyDialog extends AlertDialog {


    private static final String TAG = "AlertPrivaceDialog";
    private Context mContext;
    private TextView contentTextView;
    private TextView okTextView;
    private TextView dividerTextView;
    private TextView cancelTextView;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    /**
     * Defaults to true. When false, onCreate hides the cancel button and the divider and recolors
     * the OK text.
     */
    private boolean showCancelView = true;
    private TextView tvProtocol;

    public AlertPrivacyDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    public AlertPrivacyDialog(Context context, View.OnClickListener onClickListener, View.OnClickListener cancelListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_privace);
        contentTextView = findViewById(R.id.alert_content);
        tvProtocol = findViewById(R.id.tv_protocol);
        cancelTextView = findViewById(R.id.alert_cancel);
        dividerTextView = findViewById(R.id.alert_divider);
        okTextView = findViewById(R.id.alert_ok);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss() also fires any OnCancelListener set on the
                // dialog. If the OK listener throws, the exception is printed and cancel() is
                // skipped.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
                cancel();
            }
        });
        if (!showCancelView) {
            cancelTextView.setVisibility(View.GONE);
            dividerTextView.setVisibility(View.GONE);
            // With cancel gone, the OK text switches to text_black.
            okTextView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        // The rounded white background is set on the window. Any exception here is only printed,
        // so onCreate still goes on to build the link line.
        try {
            Window window = getWindow();
            window.setBackgroundDrawableResource(R.drawable.shape_white_corners_7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initProtocol();
    }

    protected void initProtocol() {

        // The whole key_0056 string becomes one clickable span from 0 to its length.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to it from joining the link.
        SpannableString userProtocol = new SpannableString(App.getApp().getString(R.string.key_0056));

        userProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // With no connection, checkNetConnect has already shown a toast, so the tap
                // returns without opening the page.
                if (!checkNetConnect(mContext)) {
                    return;
                }

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", mContext.getString(R.string.key_0056));
                intent.putExtra("url", "http://file.vendor.example/garageLight/doc/user_agreement_cn.html");
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + "http://file.vendor.example/garageLight/doc/user_agreement_cn.html" + "]");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in text_select with no underline, instead of the default
                // link style.
                ds.setColor(App.getApp().getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, userProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString privacyPolicy = new SpannableString(App.getApp().getString(R.string.key_0057));
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!checkNetConnect(mContext)) {
                    return;
                }

                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The page title comes from key_0084, which is a different resource from key_0057,
                // the span's visible text.
                intent.putExtra("title", App.getApp().getString(R.string.key_0084));
                intent.putExtra("url", "http://file.vendor.example/garageLight/doc/privacy.html");
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + "http://file.vendor.example/garageLight/doc/privacy.html" + "]");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Builds the line as: user link, blank_space, key_0508, blank_space, privacy link. append
        // keeps the spans, so each link is clickable only over its own text.
        tvProtocol.append(userProtocol);
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(mContext.getString(R.string.key_0508));
        tvProtocol.append(mContext.getString(R.string.blank_space));
        tvProtocol.append(privacyPolicy);
        // LinkMovementMethod routes taps to the ClickableSpans. The transparent highlight removes
        // the colored flash on the tapped link.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    /**
     * Must be called before show(), because onCreate reads the flag only once. A later call leaves
     * the buttons unchanged.
     */
    public void setShowCancelView(boolean showCancelView) {
        this.showCancelView = showCancelView;
    }

    /**
     * Returns true only when a context is given and its active network reports available. A null
     * context, or no active network, shows the key_0264 toast and returns false. An active but
     * unavailable network also returns false, but without the toast.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (null != netInfo) {
                return netInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.key_0264);
        return false;
    }
}
