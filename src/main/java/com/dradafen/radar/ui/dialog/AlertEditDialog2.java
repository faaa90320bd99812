/*
 * Shows a full-width edit dialog with a title, prefilled text and a hint, and hands the edited
 * text to an onEditListener when OK is tapped. The constructor stores the strings and sets up the
 * window. onCreate inflates dialog_edit2 and wires the buttons. The show listener then focuses the
 * field and raises the keyboard.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;

public class AlertEditDialog2 extends AlertDialog {
    private Context mContext;
    private String mTitle;
    private String mText;
    private String mHint;
    private boolean clickOkCancel = true;
    private EditText mEditText;
    private onEditListener mEditListener;
    private TextView mTitleView;


    /**
     * 最大允许输入的字符串字节长度(utf-8)
     */
    private int maxByteLength = 45;
    private long lastToastTime;

    /**
     * This is the only constructor and it sets no listener, so setEditListener must be called
     * before OK is tapped, because the OK handler calls mEditListener directly.
     */
    public AlertEditDialog2(Context context, String title, String text, String hint) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        mTitle = title;
        mHint = hint;
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit2);
        try {
            // All view lookups wait for setContentView, so they cannot move into the constructor.
            mEditText = findViewById(R.id.et_name);
            mEditText.setText(mText);
            mEditText.setHint(mHint);

            mTitleView = findViewById(R.id.alert_title);
            // A null title keeps the layout's own title text.
            if (mTitle != null) {
                mTitleView.setText(mTitle);
            }
            findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first. cancel() follows only when clickOkCancel is true,
                    // so with it false the caller decides when to close, for example after
                    // validating the text.
                    mEditListener.onText(mEditText.getText().toString());
                    if (clickOkCancel) {
                        cancel();
                    }
                }
            });
            // The keyboard is raised from the show callback, once the window is showing.
            setOnShowListener(dialog -> showKeyboard());
        } catch (Exception e) {
            // A binding failure is printed and swallowed, leaving a partly wired dialog on screen.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        // A transparent background with zero decor padding, full width and wrap-content height
        // lets the layout draw its own frame across the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // These two settings let the soft keyboard open for the field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Stores the title for onCreate and updates the view immediately if it already exists.
     */
    public void setTitle(String title) {
        mTitle = title;
        if (mTitleView != null) mTitleView.setText(title);
    }

    public boolean isClickOkCancel() {
        return clickOkCancel;
    }

    public void setClickOkCancel(boolean clickOkCancel) {
        this.clickOkCancel = clickOkCancel;
    }

    public onEditListener getEditListener() {
        return mEditListener;
    }

    public void setEditListener(onEditListener editListener) {
        mEditListener = editListener;
    }

    public void showKeyboard() {
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            // Touch-mode focusability lets requestFocus take the field even in touch mode.
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //将光标移至文字末尾
            mEditText.setSelection(mEditText.getText().length());
            InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Flag 0 is a plain show request. A null service is skipped.
                inputManager.showSoftInput(mEditText, 0);
            }
        }
    }

    public interface onEditListener {
        void onText(String text);
    }
}
