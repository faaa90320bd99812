/*
 * Splits a byte array into numbered packets of up to 16 payload bytes and hands them out one at a
 * time. set stores the data and computes total. getNextPacket builds the packet after index and
 * then advances index, and hasNextPacket, isLast and invalidateProgress read that same index
 * against total. Each packet has a two-byte header from fillIndex, then the payload padded with
 * 0xFF, then a two-byte CRC that crc16 computes over the bytes before it and fillCrc writes.
 */
package com.dradafen.radar.iot.device;

import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.MeshLogger;

public class TemplateDataSendPacketParser {

    /**
     * Number of 16-byte chunks. set computes it, setTotal may override it, and getPacket compares
     * against it to pick the shorter last packet.
     */
    private int total;
    private int progress;
    /**
     * Index of the last packet handed out by getNextPacket; -1 means none yet, so the next index
     * is 0.
     */
    private int index = -1;
    /**
     * Held by reference, not copied. set must run before getPacket, which reads data.length on
     * every call.
     */
    private byte[] data;

    public void set(byte[] data) {
        clear();
        this.data = data;
        int len = data.length;

        // This is the ceiling of len / 16. For 40 bytes, 40 % 16 = 8, so total = 40 / 16 + 1 = 3;
        // 32 bytes give exactly 2, and empty data gives 0.
        if (len % 16 == 0) {
            total = len / 16;
        } else {
            total = (int) Math.floor(len / 16 + 1);
        }
    }

    /**
     * Resets every counter and drops the data. set calls this first so a new array never inherits
     * the old index or progress.
     */
    public void clear() {
        progress = 0;
        total = 0;
        index = -1;
        data = null;
    }


    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return true if there is still data that has not been sent
     */
    public boolean hasNextPacket() {
        // With total 3 this is true at index -1, 0 and 1, and false once packet 2 has been taken.
        return total > 0 && (index + 1) < total;
    }

    /**
     * True right after the final packet is taken; with total 0 it is already true at index -1.
     */
    public boolean isLast() {
        return (index + 1) == total;
    }

    public int getNextPacketIndex() {
        return index + 1;
    }

    /**
     * get next ota data packet
     *
     * @return raw data
     */
    public byte[] getNextPacket() {

        // The packet is built before index moves, so index advances only when getPacket returns.
        int packetIndex = getNextPacketIndex();
        byte[] packet = getPacket(packetIndex);
        index = packetIndex;
        return packet;
    }

    /***
     * @param packetIndex index of the packet
     * */
    public byte[] getPacket(int packetIndex) {
        // Each packet holds 16 payload bytes except the last. For example, 40 bytes give 20-byte
        // packets for index 0 and 1 and a 12-byte packet (40 - 32 = 8, plus 4) for index 2. Data
        // of 16 bytes or less becomes a single packet of its length + 4.
        int len = data.length;
        if (len <= 16) {

            // packet length : <16
            // 2(index) + data.length + 2(crc)
            len += 4;
            byte[] packet = new byte[len];
            for (int i = 0; i < len; i++) {
                packet[i] = (byte) 0xFF;
            }
            // The payload starts at offset 2, after the two header bytes that fillIndex writes.
            System.arraycopy(data, 16 * packetIndex, packet, 2, len - 4);
            fillIndex(packet, packetIndex);
            int crc = crc16(packet);
            fillCrc(packet, crc);
            MeshLogger.log("ota packet ---> index : " + packetIndex + " total : " + total + " crc : " + crc + " content : " + Arrays.bytesToHexString(packet, ":"));
            return packet;

        } else {
            if ((packetIndex + 1) == total) {

                // last packet
                len = len - 16 * packetIndex;
                len += 4;
                byte[] packet = new byte[len];
                for (int i = 0; i < len; i++) {
                    packet[i] = (byte) 0xFF;
                }
                System.arraycopy(data, 16 * packetIndex, packet, 2, len - 4);

                fillIndex(packet, packetIndex);
                int crc = crc16(packet);
                fillCrc(packet, crc);
                MeshLogger.log("ota packet ---> index : " + packetIndex + " total : " + total + " crc : " + crc + " content : " + Arrays.bytesToHexString(packet, ":"));
                return packet;
            } else {
                // full packet
                len = 16;
                byte[] packet = new byte[len + 4];
                for (int i = 0; i < len + 4; i++) {
                    packet[i] = (byte) 0xFF;
                }
                System.arraycopy(data, 16 * packetIndex, packet, 2, len);

                fillIndex(packet, packetIndex);
                int crc = crc16(packet);
                fillCrc(packet, crc);
                MeshLogger.log("ota packet ---> index : " + packetIndex + " total : " + total + " crc : " + crc + " content : " + Arrays.bytesToHexString(packet, ":"));
                return packet;
            }
        }
    }

    /**
     * get data packet to check ota state
     *
     * @return data
     */
    public byte[] getCheckPacket() {
        // Carries no payload: bytes 2 to 13 stay 0xFF, the header holds the next index, and the
        // CRC covers the first 14 bytes.
        byte[] packet = new byte[16];
        for (int i = 0; i < 16; i++) {
            packet[i] = (byte) 0xFF;
        }
        int index = getNextPacketIndex();
        fillIndex(packet, index);
        int crc = crc16(packet);
        fillCrc(packet, crc);
        MeshLogger.log("ota check packet ---> index : " + index + " crc : " + crc + " content : " + Arrays.bytesToHexString(packet, ":"));
        return packet;
    }

    public void fillIndex(byte[] packet, int index) {
        // 0x41 | 0xC0 makes byte 0 equal 0xC1. Only the low byte of the index is kept, so index
        // 256 is written as 0.
        packet[0] = (byte) (0x41 | 0xC0);
        packet[1] = (byte) (index & 0xFF);
    }

    public void fillCrc(byte[] packet, int crc) {
        // The CRC is stored low byte first in the last two bytes, which crc16 leaves out of its
        // sum.
        packet[packet.length - 2] = (byte) (crc & 0xFF);
        packet[packet.length - 2 + 1] = (byte) (crc >> 8 & 0xFF);
    }

    public int crc16(byte[] buffer) {

        // Sums every byte except the last two, the slot that fillCrc fills afterwards.
        int len = buffer.length - 2;
        final short[] table = {0x0000, (short) 0xa001};

        int crc = 0xffff; /* Initial checksum value */
        for (int i = 0; i < len; ++i) {
            int currByte = buffer[i];
            /* XOR byte into least sig. byte of checksum */
            for (int j = 0; j < 8; ++j) {
                // Reflected bitwise CRC: it starts at 0xFFFF, shifts right once per bit, and XORs
                // with 0xA001 when the low bit of crc ^ byte is 1. The & 0xffff drops the high
                // bits that the sign-extended (short) 0xa001 brings in. A negative byte does no
                // harm, because eight shifts only ever expose its original bits 0 to 7.
                crc = ((crc >> 1) ^ table[(crc ^ currByte) & 0x0001]) & 0xffff; /* Compute checksum, one bit at a time */
                currByte >>= 1;
            }
        }

        return crc;
    }

    /**
     * check if the progress is changed
     *
     * @return progress changed
     */
    public boolean invalidateProgress() {
        int number = getNextPacketIndex();
        // Percent of packets taken, measured by the next index: after packet 0 of 3, 1 / 3 * 100
        // floors to 33. The method returns true only when this differs from the stored percentage,
        // and then stores it.
        int p = (int) Math.floor((float) number / total * 100);
        if (p == progress) {
            return false;
        } else {
            this.progress = p;
            return true;
        }

    }

    public int getProgress() {
        return progress;
    }

    public int getIndex() {
        return index;
    }


}
