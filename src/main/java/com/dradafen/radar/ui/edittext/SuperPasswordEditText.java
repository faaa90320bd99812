package com.dradafen.radar.ui.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SuperEditText for the password and server-setting forms; a password android:inputType hides
 * the text and shows the Show/Hide switch.
 */
public class SuperPasswordEditText extends SuperEditText {

    public SuperPasswordEditText(Context context) {
        super(context);
    }

    public SuperPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
