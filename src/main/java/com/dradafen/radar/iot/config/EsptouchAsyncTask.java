/*
 * Runs the broadcast on one daemon thread per instance. execute stops any earlier run and starts
 * transmit, which encodes the credentials once with datumCode. It then repeats guide and data
 * cycles until the deadline passes or cancelEsptouch sets the volatile flag and interrupts the
 * thread. Only packet lengths carry information; every payload is zero bytes.
 */
package com.dradafen.radar.iot.config;

import com.telink.ble.mesh.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * SmartConfig (EspTouch) for devices listening in promiscuous mode: broadcasts the router SSID,
 * BSSID and password coded in the lengths of UDP packets (guide code 515..512, then three
 * packets per data byte carrying its nibbles, its index and a CRC-8), on a background thread until
 * the given time is up or it is cancelled. The device then joins the router and answers the LAN
 * device query.
 */
public class EsptouchAsyncTask {
    private static final String TAG = "EsptouchAsyncTask";
    private static final int TARGET_PORT = 7001;
    private static final int EXTRA_LEN = 40;
    private static final long GUIDE_TIME = 2000;
    private static final long CYCLE_TIME = 8000;
    private static final long PACKET_INTERVAL = 8;

    /**
     * Volatile because the caller's thread writes it and the worker's sending loops read it.
     */
    private volatile boolean cancelled;
    private Thread thread;

    /**
     * @param params ssid, bssid, password, time in milliseconds
     */
    public synchronized void execute(final String... params) {
        // Stops a previous run first, so at most one sending thread exists per instance; both
        // methods are synchronized, so the thread field is never swapped midway.
        cancelEsptouch();
        cancelled = false;
        final String ssid = params.length > 0 ? params[0] : "";
        final String bssid = params.length > 1 ? params[1] : "";
        final String password = params.length > 2 ? params[2] : "";
        long time;
        try {
            // A missing or non-numeric time falls back to 60000 ms, so execute("home", "", "pw")
            // sends for about a minute.
            time = params.length > 3 ? Long.parseLong(params[3]) : 60000;
        } catch (NumberFormatException e) {
            time = 60000;
        }
        final long timeout = time;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                transmit(ssid, bssid, password, timeout);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void cancelEsptouch() {
        cancelled = true;
        if (thread != null) {
            // The interrupt wakes the worker from Thread.sleep in sendLength and ends transmit
            // through the InterruptedException branch; the flag alone is seen only at the next
            // loop check.
            thread.interrupt();
            thread = null;
        }
    }

    private void transmit(String ssid, String bssid, String password, long timeout) {
        int[] guide = new int[]{515, 514, 513, 512};
        int[] datum = datumCode(ssid == null ? "" : ssid, bssid == null ? "" : bssid, password == null ? "" : password);
        // The deadline is taken once, but each cycle restarts its own clock: GUIDE_TIME of guide
        // lengths, then data lengths until CYCLE_TIME from the cycle start or the deadline.
        long end = System.currentTimeMillis() + timeout;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            InetAddress target = InetAddress.getByName(UDPManager.getBroadcastAddress());
            while (!cancelled && System.currentTimeMillis() < end) {
                long cycleStart = System.currentTimeMillis();
                while (!cancelled && System.currentTimeMillis() - cycleStart < GUIDE_TIME) {
                    for (int len : guide) {
                        sendLength(socket, target, len);
                    }
                }
                while (!cancelled && System.currentTimeMillis() - cycleStart < CYCLE_TIME
                        && System.currentTimeMillis() < end) {
                    for (int len : datum) {
                        sendLength(socket, target, len);
                    }
                }
            }
        } catch (InterruptedException e) {
            LogUtil.d(TAG, "cancelled");
        } catch (Exception e) {
            LogUtil.e(TAG, "transmit failed: " + e.getMessage());
        }
    }

    private static void sendLength(DatagramSocket socket, InetAddress target, int length) throws Exception {
        socket.send(new DatagramPacket(new byte[length], length, target, TARGET_PORT));
        Thread.sleep(PACKET_INTERVAL);
    }

    /**
     * Data: total length, password length, SSID CRC-8, BSSID CRC-8, XOR of all, password, SSID;
     * each byte i as three packet lengths.
     */
    static int[] datumCode(String ssid, String bssid, String password) {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = password.getBytes(StandardCharsets.UTF_8);
        byte[] bssidBytes = parseBssid(bssid);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // Five header bytes plus both strings, e.g. SSID "ab" and password "1234" give 5 + 4 + 2 =
        // 11 bytes and 33 lengths; write(int) keeps only the low 8 bits, so totals above 255 wrap.
        int total = 5 + pwdBytes.length + ssidBytes.length;
        data.write(total);
        data.write(pwdBytes.length);
        data.write(crc8(ssidBytes));
        data.write(crc8(bssidBytes));
        // Placeholder for the XOR check byte, so the XOR below runs over a zero in this slot
        // before the result is stored at index 4.
        data.write(0);
        data.write(pwdBytes, 0, pwdBytes.length);
        data.write(ssidBytes, 0, ssidBytes.length);
        byte[] bytes = data.toByteArray();
        int xor = 0;
        for (byte b : bytes) {
            xor ^= b & 0xFF;
        }
        bytes[4] = (byte) xor;
        int[] lengths = new int[bytes.length * 3];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            int crc = crc8(new byte[]{(byte) b, (byte) i});
            // High nibble of the per-byte CRC joined with the high nibble of the data byte; e.g.
            // with a CRC of 0x3C and byte 0x5A this gives 0x35 + 40 = 93, and the third length
            // gives 0xCA + 40 = 242.
            lengths[3 * i] = (((crc & 0xF0) | (b >> 4)) & 0xFF) + EXTRA_LEN;
            // The index packet is offset by 0x100, giving 296..551, while both nibble packets stay
            // within 40..295; the index wraps after 256 bytes.
            lengths[3 * i + 1] = 0x100 + (i & 0xFF) + EXTRA_LEN;
            lengths[3 * i + 2] = ((((crc & 0x0F) << 4) | (b & 0x0F)) & 0xFF) + EXTRA_LEN;
        }
        return lengths;
    }

    private static byte[] parseBssid(String bssid) {
        String hex = bssid.replace(":", "");
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            // Any pair that is not hex turns the whole BSSID into an empty array; an odd trailing
            // digit is already dropped by the integer division above.
            return new byte[0];
        }
        return bytes;
    }

    /**
     * CRC-8 (polynomial 0x8C, reflected Dallas/Maxim).
     */
    static int crc8(byte[] bytes) {
        int crc = 0;
        for (byte value : bytes) {
            int b = value & 0xFF;
            for (int j = 0; j < 8; j++) {
                int mix = (crc ^ b) & 0x01;
                crc >>= 1;
                if (mix != 0) {
                    crc ^= 0x8C;
                }
                b >>= 1;
            }
        }
        return crc & 0xFF;
    }
}
