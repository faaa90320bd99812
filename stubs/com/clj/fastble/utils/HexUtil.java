// Stands in for FastBle's com.clj.fastble.utils.HexUtil (hex formatting), written from the app's callers.
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    /** Lower-case hex with no separator, e.g. {0xA4, 0xC1} gives "a4c1"; null gives null. */
    public static String formatHexString(byte[] data) {
        return formatHexString(data, false);
    }

    /** Lower-case hex, with a space after every byte when addSpace, e.g. "a4 c1 "; null or empty gives null. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0F]).append(DIGITS_LOWER[b & 0x0F]);
            if (addSpace) {
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }
}
