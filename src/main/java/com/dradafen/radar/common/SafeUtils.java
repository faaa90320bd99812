/*
 * Wraps the Integer and Float parsers so that null or malformed text gives 0 instead of an
 * exception. Surrounding whitespace is trimmed before parsing.
 */
package com.dradafen.radar.common;

/**
 * Number parsing that never throws: text that is not a number gives 0.
 */
public class SafeUtils {

    public static int parseInt(String value) {
        return parseInt(value, 10);
    }

    /**
     * Radix 16 reads hex, so "ff" gives 255. Text that is out of the int range also gives 0.
     */
    public static int parseInt(String value, int radix) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
