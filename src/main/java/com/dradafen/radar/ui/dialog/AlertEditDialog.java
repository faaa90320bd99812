/*
 * Shows a full-width dialog with one text field, prefilled with the given text and capped at a
 * UTF-8 byte length, and hands the edited text to an onEditListener when OK is tapped.
 * Constructors store the inputs and set up the window. onCreate inflates dialog_edit, fills the
 * field and title, attaches the byte-limit filter and wires the buttons. The show listener then
 * focuses the field and raises the soft keyboard. Title, listener, byte limit and close-on-OK can
 * be changed through setters, and the filter reads the byte limit again on every edit.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.R;
import com.dradafen.radar.common.toast.ToastUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.charset.StandardCharsets;

public class AlertEditDialog extends AlertDialog {
    private Context mContext;
    private String mText;
    private String title = null;
    /**
     * When true, OK closes the dialog after the listener runs. When false, the dialog stays open,
     * so the caller can reject the text and let the user try again.
     */
    private boolean clickOkCancel = true;
    EditText mEditText;
    private onEditListener mEditListener;
    private TextView mTitleView;


    /**
     * 最大允许输入的字符串字节长度(utf-8)
     */
    private int maxByteLength = 45;
    /**
     * Time in milliseconds of the last over-limit toast, kept across filter calls so repeated
     * overflowing keystrokes share one throttle.
     */
    private long lastToastTime;

    /**
     * Cuts one character at a time (both halves of a surrogate pair together) from the end of the
     * inserted text until the whole field, as it would read after the edit, fits in maxByteLength UTF-8 bytes. With the default 45, the field holds
     * 45 ASCII chars or 15 three-byte chars such as CJK.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, or a replacement with nothing, which can only shrink
            // the text, so it passes unchanged.
            if (source.length() == 0) {
                return source;
            }

            try {
                boolean exceedMaxLength;
                do {
                    // Rebuild the field as it would read after the edit: dest with dstart..dend
                    // replaced by the candidate. Example with maxByteLength 5: dest "abc" plus
                    // inserted "xyz" is 6 bytes, so one char is cut, and "abcxy" at 5 bytes
                    // passes.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(dest);
                    String inputMsg = stringBuilder.replace(dstart, dend, source.subSequence(start, end)).toString();
                    byte[] bytes = inputMsg.getBytes(StandardCharsets.UTF_8);
                    exceedMaxLength = bytes.length > maxByteLength;
                    LogUtil.d("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    if (exceedMaxLength) {
                        end--;
                        // If the cut leaves a high surrogate at the end, drop it too, so a
                        // supplementary character such as an emoji is not split in half.
                        if (end > start && Character.isHighSurrogate(source.charAt(end - 1))) {
                            end--;
                        }
                        source = source.subSequence(start, end);
                        // The toast shows at most once per 4000 ms, however many passes or
                        // keystrokes go over the limit.
                        if (System.currentTimeMillis() - lastToastTime > 4000) {
                            ToastUtils.show(R.string.key_0117);
                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                } while (exceedMaxLength);


            } catch (Exception e) {
                // When dest alone is already over the limit, trimming drives end below start and
                // subSequence throws. The catch then falls through to return the last trimmed
                // source, which is empty, so nothing is inserted.
                e.printStackTrace();
            }

            return source;
        }
    };

    /**
     * Each constructor calls initBaseDialogTheme right after super, so the window layout and
     * soft-input mode are set before the first show.
     */
    public AlertEditDialog(Context context, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
    }

    public AlertEditDialog(Context context, String title, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        this.title = title;
    }

    public AlertEditDialog(Context context, String text, onEditListener editListener) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        mEditListener = editListener;
    }

    /**
     * This constructor and the theme one store no text, title or listener, so setEditListener is
     * needed before OK is tapped.
     */
    protected AlertEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    public AlertEditDialog(Context context, int themeId) {
        super(context, themeId);
        initBaseDialogTheme();
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    /**
     * Takes effect on the next edit, because the filter reads the field on each call. Text already
     * in the field is not re-trimmed.
     */
    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        try {
            // Views exist only after setContentView, so every findViewById runs here rather than
            // in the constructors.
            mEditText = findViewById(R.id.et_name);
            mEditText.setText(mText);
            // The filter is attached after setText, so the initial text goes in without the byte
            // check. Only later edits are trimmed.
            mEditText.setFilters(new InputFilter[]{inputFilter});

            mTitleView = findViewById(R.id.alert_title);
            // A null title keeps whatever text the layout defines.
            if (title != null) {
                mTitleView.setText(title);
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
                    // mEditListener is called without a null check, so a listener must be supplied
                    // before OK is tapped. cancel() also fires any OnCancelListener, just as the
                    // cancel button does.
                    mEditListener.onText(mEditText.getText().toString());
                    if (clickOkCancel) {
                        cancel();
                    }
                }
            });
            // Focus and the keyboard request wait for the show callback, so they happen once the
            // window is showing.
            setOnShowListener(dialog -> showKeyboard());
        } catch (Exception e) {
            // Any failure while binding views is printed and swallowed, and the dialog keeps
            // whatever was bound before the failure.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        // A transparent background and zero decor padding let the layout's own shape fill the full
        // screen width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM and asking for an always-visible soft input let the
        // keyboard open for the field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overloads Dialog.setTitle for String. It stores the title for onCreate and updates the view
     * at once if the view already exists.
     */
    public void setTitle(String title) {
        this.title = title;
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
            // Touch-mode focusability lets requestFocus take the field even when the device is in
            // touch mode.
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //将光标移至文字末尾
            mEditText.setSelection(mEditText.getText().length());
            InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Flag 0 is a plain show request. If the service lookup returns null, the step is
                // skipped.
                inputManager.showSoftInput(mEditText, 0);
            }
        }
    }

    public interface onEditListener {
        void onText(String text);
    }

    /**
     * OK listener that receives the entered text as onClickOk.
     */
    public interface EditDialogListener extends onEditListener {
        void onClickOk(String text);

        /**
         * Default bridge, so an implementer writes only onClickOk and the dialog can still call
         * onText.
         */
        default void onText(String text) {
            onClickOk(text);
        }
    }
}
