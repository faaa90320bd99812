package com.dradafen.radar.common;

/**
 * Bit and byte helpers for the mesh and UDP frames.
 * Bit index 0 is the lowest bit. Bit arrays and bit strings run from bit 7 down to bit 0.
 * intToByteArray/bytesToInt/bytesToLong are big-endian (the UDP parser hands its little-endian
 * fields in reversed); toByteArray is little-endian (byte 0 is the lowest byte).
 */
public class BitUtil {

    /**
     * @return bit {@code index} of {@code value}, 0 or 1
     */
    public static int get(int value, int index) {
        return (value >> index) & 1;
    }

    public static int get(byte value, int index) {
        return get(value & 0xFF, index);
    }

    public static int getBit(int value, int index) {
        return get(value, index);
    }

    public static int getBit(byte value, int index) {
        return get(value & 0xFF, index);
    }

    /**
     * @return bits 1-3 of b as a number 0..7
     */
    public static int getBit1to3(byte b) {
        return (b >> 1) & 0x07;
    }

    /**
     * @return bits 4-6 of b as a number 0..7
     */
    public static int getBit4to6(byte b) {
        return (b >> 4) & 0x07;
    }

    /**
     * @return the 8 bits of b, element 0 = bit 7 ... element 7 = bit 0
     */
    public static byte[] getBitArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * @return the 8 bits of b as "0"/"1" text, bit 7 first, e.g. 5 gives "00000101"
     */
    public static String bitToString(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }

    /**
     * @return the 4 bytes of value, lowest byte first
     */
    public static byte[] toByteArray(int value) {
        return new byte[]{
                (byte) (value & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };
    }

    /**
     * @return the low 16 bits of value as 2 bytes, high byte first (a mesh address or a key index)
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    /**
     * Big-endian: the first byte is the highest.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Big-endian: the first byte is the highest.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * @return the bytes as hex, two upper-case digits each, joined by separator
     */
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * @return the bytes as hex separated by spaces, e.g. "01 A0 FF"
     */
    public static String get16FromBytes(byte[] bytes) {
        return bytesToHexString(bytes, " ");
    }
}
