/*
 * Builds, in code, a horizontal row of an EditText that takes the free width and a TextView that
 * switches a password between shown and hidden. The constructor reads the tag's hint and inputType
 * once, decides from the inputType whether the field is a password, and calls applyLook. applyLook
 * then rewrites the field's input type from that stored value and the look flag each time it
 * changes. A TextWatcher forwards every text change to the optional OnTextEditListener, which can
 * be set at any time after construction.
 */
package com.dradafen.radar.ui.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradafen.radar.R;

/**
 * Text field with, for passwords, a Show/Hide switch beside it. android:inputType and
 * android:hint on the tag go to the field; a password inputType starts hidden and shows the
 * switch. OnTextEditListener hears the field's text changes and the switch.
 */
public class SuperEditText extends LinearLayout {
    /**
     * The indexes read in the constructor follow this array's order: 0 for hint and 1 for
     * inputType.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private final EditText editText;
    private final TextView lookView;
    private final boolean password;
    private final int inputType;
    private boolean look;
    private OnTextEditListener onTextEditListener;

    public SuperEditText(Context context) {
        this(context, null);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Without android:inputType on the tag, the field is plain text.
        inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
        CharSequence hint = a.getText(0);
        a.recycle();
        // Decided once. Later input types set on the inner EditText never change whether the field
        // counts as a password.
        password = isPasswordType(inputType);

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        // Width 0 with weight 1 lets the field take all the width the switch leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        lookView = new TextView(context);
        // 8 dp in pixels. For example, a density of 2 gives 16 px of padding on each side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        lookView.setPadding(pad, pad, pad, pad);
        lookView.setVisibility(password ? VISIBLE : GONE);
        // A tap on the switch toggles first and then reports the new state. Calling
        // setPasswordVisible directly reports nothing.
        lookView.setOnClickListener(v -> {
            setPasswordVisible();
            if (onTextEditListener != null) {
                onTextEditListener.onTextVisibleChanged(look);
            }
        });
        addView(lookView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the starting input type and switch text. A password starts hidden because look is
        // false.
        applyLook();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The listener is checked on each event, since it may be set or replaced after
                // construction.
                if (onTextEditListener != null) {
                    onTextEditListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextEditListener != null) {
                    onTextEditListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextEditListener != null) {
                    onTextEditListener.afterTextChanged(s);
                }
            }
        });
    }

    private static boolean isPasswordType(int type) {
        // Only the class and variation bits are kept, so flags such as no-suggestions do not hide
        // a password. A visible-password inputType also counts, so it too starts hidden.
        int variation = type & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * Shows the field's text in clear or hides it, keeping the cursor where it was.
     */
    private void applyLook() {
        // The cursor is read before setInputType so it can be put back afterwards.
        int selection = editText.getSelectionEnd();
        if (!password) {
            // A field that is not a password keeps the tag's full inputType.
            editText.setInputType(inputType);
        } else if (look) {
            // Only the class and a variation are set in both branches below, so flags from the
            // tag's inputType are dropped while the field is a password. A numeric password is
            // shown as plain numbers, and a text one uses the visible-password variation.
            int cls = inputType & InputType.TYPE_MASK_CLASS;
            editText.setInputType(cls == InputType.TYPE_CLASS_NUMBER
                    ? InputType.TYPE_CLASS_NUMBER
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            int cls = inputType & InputType.TYPE_MASK_CLASS;
            editText.setInputType(cls == InputType.TYPE_CLASS_NUMBER
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        lookView.setText(look ? R.string.ui_password_hide : R.string.ui_password_show);
        // The selection end is -1 when there is no selection. Values outside 0..length are skipped
        // so setSelection is never given an index past the text.
        if (selection >= 0 && selection <= editText.length()) {
            editText.setSelection(selection);
        }
    }

    /**
     * Returns the text as a String, not the EditText.
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    public void setEditText(String text) {
        // Goes through the TextWatcher, so the listener hears text set from code as well as typed
        // text.
        editText.setText(text);
    }

    /**
     * Puts the cursor at the end of the text.
     */
    public void setSelection() {
        editText.setSelection(editText.length());
    }

    /**
     * True while a password is shown in clear.
     */
    public boolean isLook() {
        return look;
    }

    /**
     * Switches a password between shown and hidden.
     */
    public void setPasswordVisible() {
        // On a field that is not a password this only flips the flag: applyLook keeps the tag's
        // inputType, and the switch stays hidden.
        look = !look;
        applyLook();
    }

    public void setOnTextEditListener(OnTextEditListener onTextEditListener) {
        this.onTextEditListener = onTextEditListener;
    }

    /**
     * Implementers get all four callbacks: the field's three text-change events and the shown or
     * hidden state after each tap on the switch.
     */
    public interface OnTextEditListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onTextVisibleChanged(boolean isVisible);
    }
}
