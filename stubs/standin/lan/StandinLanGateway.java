/*
 * Stand-in for the wired (LAN) gateways that the app configures over UDP (DeviceConfigActivity → DeviceActivator), which
 * cannot be had here: one UDP socket on 127.0.0.1:8266 (loopback only) for the gateways of the devices file (key
 * "gateways", read with the stand-in radio's devices) or of a test. It answers, to the sender's address and port,
 * - the device query (flag fe5aa5ef, command 1, {"target":"all"}) with one device-info frame per gateway (flag fe5aa5ef,
 *   command 4097, {"deviceInfo":{"deviceId","mac","version","pid","mainDeviceId","attribute","configured"}});
 * - the set-password frame (flag fd5aa5df, command 2, {"securityInfo":{"deviceId",...}}) of one of its gateways with
 *   {"errorCode":"0","token":"<its device id>"} (flag fd5aa5df, command 2); that gateway is configured from then on.
 * The app writes its frames' length and command big-endian and reads the answers' little-endian (SYConfigCmd,
 * SYConfigDataParse); the stand-in does the same. A gateway: {"deviceId":"400040","mac":"A4C138100040",
 * "pid":"00020412000101","version":"1.0.3_t"} (optional "attribute", "mainDeviceId", "configured", default 0).
 */
package standin.lan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandinLanGateway {

    public static final int PORT = 8266;
    private static final byte[] FLAG_BROADCAST = {(byte) 0xfe, 0x5a, (byte) 0xa5, (byte) 0xef};
    private static final byte[] FLAG_P2P = {(byte) 0xfd, 0x5a, (byte) 0xa5, (byte) 0xdf};
    private static final byte[] DIRECTION = {0x00, 0x10, 0x00, 0x01};

    private static final List<JSONObject> GATEWAYS = new CopyOnWriteArrayList<>();
    private static DatagramSocket socket;

    private StandinLanGateway() {
    }

    /** Adds gateways (a JSON array in the devices file's "gateways" format) and opens the socket if it is not open. */
    public static synchronized void addGateways(JSONArray gateways) throws JSONException {
        for (int i = 0; i < gateways.length(); i++) {
            GATEWAYS.add(gateways.getJSONObject(i));
        }
        if (socket != null) {
            return;
        }
        try {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the stand-in LAN gateway on 127.0.0.1:" + PORT + ": " + e.getMessage(), e);
        }
        final DatagramSocket s = socket;
        Thread thread = new Thread(() -> serve(s), "StandinLanGateway");
        thread.setDaemon(true);
        thread.start();
    }

    /** Drops every gateway and closes the socket. */
    public static synchronized void stop() {
        GATEWAYS.clear();
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private static void serve(DatagramSocket s) {
        byte[] buffer = new byte[4096];
        while (!s.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                answer(s, packet);
            } catch (IOException | JSONException | RuntimeException e) {
                if (!s.isClosed()) {
                    System.out.println("StandinLanGateway: " + e);
                }
            }
        }
    }

    private static void answer(DatagramSocket s, DatagramPacket packet) throws IOException, JSONException {
        byte[] data = packet.getData();
        int offset = packet.getOffset();
        int length = packet.getLength();
        if (length < 16) {
            return;
        }
        int command = bigEndian(data, offset + 12);
        JSONObject body = new JSONObject(new String(data, offset + 16, length - 16, StandardCharsets.UTF_8).trim());
        if (startsWith(data, offset, FLAG_BROADCAST) && command == 1 && "all".equals(body.optString("target"))) {
            for (JSONObject gateway : GATEWAYS) {
                JSONObject info = new JSONObject()
                        .put("deviceId", gateway.getString("deviceId"))
                        .put("mac", gateway.getString("mac"))
                        .put("version", gateway.getString("version"))
                        .put("pid", gateway.getString("pid"))
                        .put("mainDeviceId", gateway.optInt("mainDeviceId"))
                        .put("attribute", gateway.optInt("attribute"))
                        .put("configured", gateway.optInt("configured"));
                send(s, packet, frame(FLAG_BROADCAST, 4097, new JSONObject().put("deviceInfo", info)));
            }
        } else if (startsWith(data, offset, FLAG_P2P) && command == 2) {
            String deviceId = body.getJSONObject("securityInfo").getString("deviceId");
            for (JSONObject gateway : GATEWAYS) {
                if (gateway.getString("deviceId").equals(deviceId)) {
                    gateway.put("configured", 1);
                    send(s, packet, frame(FLAG_P2P, 2, new JSONObject().put("errorCode", "0").put("token", deviceId)));
                }
            }
        }
    }

    private static void send(DatagramSocket s, DatagramPacket to, byte[] frame) throws IOException {
        s.send(new DatagramPacket(frame, frame.length, to.getSocketAddress()));
    }

    /** flag, direction, total length and command (little-endian), then the JSON body. */
    private static byte[] frame(byte[] flag, int command, JSONObject body) {
        byte[] text = body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[16 + text.length];
        System.arraycopy(flag, 0, frame, 0, 4);
        System.arraycopy(DIRECTION, 0, frame, 4, 4);
        for (int i = 0; i < 4; i++) {
            frame[8 + i] = (byte) (frame.length >> (8 * i));
            frame[12 + i] = (byte) (command >> (8 * i));
        }
        System.arraycopy(text, 0, frame, 16, text.length);
        return frame;
    }

    private static int bigEndian(byte[] data, int at) {
        return ((data[at] & 0xFF) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8) | (data[at + 3] & 0xFF);
    }

    private static boolean startsWith(byte[] data, int offset, byte[] flag) {
        for (int i = 0; i < flag.length; i++) {
            if (data[offset + i] != flag[i]) {
                return false;
            }
        }
        return true;
    }
}
