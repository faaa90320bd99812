// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.util.Arrays (hex helpers), written from the app's callers.
package com.telink.ble.mesh.util;

public final class Arrays {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Arrays() {
    }

    /**
     * Upper-case hex with no separator, e.g. {0x0a, 0xff} gives "0AFF"; null gives "".
     */
    public static String bytesToHexString(byte[] array) {
        return bytesToHexString(array, "");
    }

    /**
     * Upper-case hex with the separator between bytes, e.g. ("0AFF", ":") gives "0A:FF".
     */
    public static String bytesToHexString(byte[] array, String separator) {
        if (array == null) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        StringBuilder sb = new StringBuilder(array.length * (2 + separator.length()));
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(HEX[(array[i] >> 4) & 0x0F]).append(HEX[array[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Parses pairs of hex digits; a one-character string is read as one byte ("A" gives 0x0A).
     * A character that is not hex throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null) {
            return null;
        }
        if (hexStr.length() == 1) {
            hexStr = "0" + hexStr;
        }
        int len = hexStr.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
