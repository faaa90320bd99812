package com.dradafen.radar.iot.config;

/**
 * Byte helpers for device data: big-endian shorts and ints, CRC-16 (Modbus).
 */
public class ByteUtil {

    /**
     * Pairs of bytes as big-endian shorts; an odd last byte is dropped.
     */
    public static short[] parseBytesToShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            shorts[i] = (short) (((bytes[2 * i] & 0xFF) << 8) | (bytes[2 * i + 1] & 0xFF));
        }
        return shorts;
    }

    /**
     * The 4 bytes from offset as a big-endian int.
     */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24)
                | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8)
                | (bytes[offset + 3] & 0xFF);
    }

    /**
     * CRC-16/Modbus (initial 0xFFFF, reflected polynomial 0xA001) over all bytes.
     */
    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
