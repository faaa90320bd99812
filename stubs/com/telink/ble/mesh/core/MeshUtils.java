// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.core.MeshUtils (integer packing), written from the app's callers.
package com.telink.ble.mesh.core;

import com.telink.ble.mesh.util.Arrays;

import java.nio.ByteOrder;

public final class MeshUtils {

    private MeshUtils() {
    }

    /**
     * The low {@code size} bytes (1..4) of value in the given byte order, e.g.
     * (0x0102, 2, LITTLE_ENDIAN) gives {0x02, 0x01}.
     */
    public static byte[] integer2Bytes(int value, int size, ByteOrder order) {
        if (size > 4) {
            size = 4;
        }
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            byte b = (byte) ((value >> (8 * i)) & 0xFF);
            if (order == ByteOrder.LITTLE_ENDIAN) {
                result[i] = b;
            } else {
                result[size - 1 - i] = b;
            }
        }
        return result;
    }

    public static int bytes2Integer(byte[] buf, ByteOrder order) {
        return bytes2Integer(buf, 0, buf.length, order);
    }

    /**
     * Reads {@code size} bytes (at most 4) from offset as an unsigned value in the given order.
     */
    public static int bytes2Integer(byte[] buf, int offset, int size, ByteOrder order) {
        if (size > 4) {
            size = 4;
        }
        int value = 0;
        for (int i = 0; i < size; i++) {
            int b = buf[offset + i] & 0xFF;
            if (order == ByteOrder.LITTLE_ENDIAN) {
                value |= b << (8 * i);
            } else {
                value = (value << 8) | b;
            }
        }
        return value;
    }

    public static int hexString2Int(String hex, ByteOrder order) {
        return bytes2Integer(Arrays.hexToBytes(hex), order);
    }
}
