package com.dradafen.radar.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Settings row of the "My" page: the same row as DeviceSettingItem (title, hint, content, next
 * arrow), read from the same XML attributes.
 */
public class SettingItem extends DeviceSettingItem {

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
