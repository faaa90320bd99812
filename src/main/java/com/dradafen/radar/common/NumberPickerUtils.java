package com.dradafen.radar.common;

import java.util.Locale;

/**
 * The value lists of the number pickers (AlertDelayDialog, AlertSingleItemPickDialog,
 * AlertDelayTimePickDialog). The callers parse the picked text back with SafeUtils.
 */
public class NumberPickerUtils {

    /** the entry that stands for "no value" */
    public static final String INVALID = "--";

    /**
     * @return "0" .. count-1
     */
    public static String[] getString(int count) {
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            strings[i] = String.valueOf(i);
        }
        return strings;
    }

    /**
     * @return "0"+unit .. (count-1)+unit
     */
    public static String[] getDelayTimeZero(int count, String unit) {
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            strings[i] = i + unit;
        }
        return strings;
    }

    /**
     * As getDelayTimeZero, with entry 0 shown as "no value" (INVALID); entry i is still the delay i.
     */
    public static String[] getDelayTimeZeroWithInvalid(int count, String unit) {
        String[] strings = getDelayTimeZero(count, unit);
        if (count > 0) {
            strings[0] = INVALID;
        }
        return strings;
    }

    /**
     * @return min .. max (both included), which may be negative
     */
    public static String[] getStringNegativeNumber(int min, int max) {
        String[] strings = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            strings[i - min] = String.valueOf(i);
        }
        return strings;
    }

    /**
     * @return "0.0", "0.1" .. max/10 in steps of 0.1, e.g. 255 gives up to "25.5"
     */
    public static String[] getStringStep0point1(int max) {
        String[] strings = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            strings[i] = String.format(Locale.US, "%.1f", i / 10f);
        }
        return strings;
    }
}
