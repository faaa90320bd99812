/*
 * Shows a full-width numeric edit dialog whose title and hint depend on a type code: type 1 gets
 * one title and any other type the second, while type 2 gets a 2700–6500 hint and every other type
 * a 1–100 hint. onCreate inflates dialog_edit, fills the value, title and hint and wires the
 * buttons. OK passes the raw text to an onEditListener, and the show listener raises the keyboard.
 * The class also holds an input filter that refuses emoji and caps the UTF-8 byte length by
 * trimming from the end.
 */
package com.dradafen.radar.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.toast.ToastUtils;
import com.telink.ble.mesh.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlertLightEditDialog extends AlertDialog {
    private Context mContext;
    private String mData;
    private boolean clickOkCancel = true;
    EditText mEditText;
    private onEditListener mEditListener;
    private TextView mTitleView;
    /**
     * Set by the main constructor. Only 1 and 2 change the title and hint. Any other value gets
     * the second title and the 1–100 hint.
     */
    private int mType;

    /**最大允许输入的字符串字节长度(utf-8)**/
    private int maxByteLength = 45;
    /**
     * Throttles only the byte-limit toast. The emoji toast has no throttle.
     */
    private long lastToastTime;
    /**
     * Matches characters in U+1F000–U+1F7FF, written as surrogate-pair ranges, and the
     * U+2600–U+27FF symbol block.
     */
    public static Pattern emoji = Pattern.compile
            ("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]",
                    Pattern.UNICODE_CASE |Pattern.CASE_INSENSITIVE);

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The emoji check runs on the whole source before anything else, so one match rejects
            // the entire insertion. Pasting "12☀" inserts nothing and shows a toast every time.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(App.getApp(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }
            // An empty source is a deletion and can only shrink the text, so it passes unchanged.
            if (source.length() == 0){
                return source;
            }

            try {
                boolean exceedMaxLength;
                do {
                    // Rebuild the field as it would read after the edit. Example with
                    // maxByteLength 3: dest "12" plus "345" is 5 bytes, so it is cut to "34" (4
                    // bytes), then to "3", and "123" passes at 3 bytes.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(dest);
                    String inputMsg =stringBuilder.replace(dstart, dend, source.subSequence(start, end)).toString();
                    byte[] bytes = inputMsg.getBytes(StandardCharsets.UTF_8);
                    exceedMaxLength = bytes.length > maxByteLength;
                    LogUtil.d("InputFilter","filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    if (exceedMaxLength){
                        // Each pass removes one UTF-16 unit from the end and checks again.
                        end--;
                        source = source.subSequence(start, end);
                        // At most one over-limit toast per 4000 ms across passes and keystrokes.
                        if (System.currentTimeMillis() - lastToastTime > 4000){
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                }while (exceedMaxLength);


            }catch (Exception e){
                // If trimming runs end below start, subSequence throws. The catch then falls
                // through to return the last trimmed, empty source, so nothing is inserted.
                e.printStackTrace();
            }

            return source;
        }
    };

    /**
     * Main constructor. The protected and theme constructors set no data, type or listener, so
     * mType stays 0, which gives the second title and the 1–100 hint.
     */
    public AlertLightEditDialog(Context context, String data, int type, onEditListener editListener) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mData = data;
        mType = type;
        mEditListener = editListener;
    }

    protected AlertLightEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    public AlertLightEditDialog(Context context, int themeId) {
        super(context, themeId);
        initBaseDialogTheme();
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    /**
     * The filter reads this on every call, so a new limit applies at the next check.
     */
    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        try {
            mEditText = findViewById(R.id.et_name);
            mTitleView = findViewById(R.id.alert_title);
            mEditText.setText(mData);
            // The number input type brings up a digit keyboard and limits typing to digits.
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The hint only states the range. OK passes the text without checking it, so any range
            // check is up to the listener.
            String tips = String.format(App.getApp().getString(R.string.x0683),1,100);
            if (mType == 2) {
                tips = String.format(App.getApp().getString(R.string.x0684),2700,6500);
            }
            mEditText.setHint(tips);
            mTitleView.setText(App.getApp().getString(mType == 1 ? R.string.x0681 : R.string.x0682));
            findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mEditListener is used without a null check, so a listener is needed before
                    // OK is tapped. cancel() also fires any OnCancelListener.
                    mEditListener.onText(mEditText.getText().toString());
                    if (clickOkCancel) {
                        cancel();
                    }
                }
            });
            // Focus and the keyboard request wait until the window is showing.
            setOnShowListener(dialog -> showKeyboard());
        }catch (Exception e){
            // A binding failure is printed and swallowed, leaving a partly wired dialog.
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        super.show();
    }

    protected void initBaseDialogTheme() {
        Window window = getWindow();
        // A transparent background with zero decor padding and full width lets the layout's shape
        // span the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // These settings let the soft keyboard open for the numeric field.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getData() {
        return mData;
    }

    /**
     * mEditText is assigned in onCreate, so this expects the dialog to have been created.
     */
    public void setData(String data) {
        mData = data;
        mEditText.setText(mData);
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
            InputMethodManager inputManager = (InputMethodManager)mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Flag 0 is a plain show request. A null service is skipped.
                inputManager.showSoftInput(mEditText, 0);
            }
        }
    }

    public interface onEditListener{
        void onText(String text);
    }
}
