package com.dradafen.radar.iot.config;

import com.dradafen.radar.common.data.SPUtil;
import com.telink.ble.mesh.util.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The LAN channel to Wi-Fi devices: one UDP socket that sends the SYConfigCmd frames (device
 * query, set password) and receives the devices' answers. Each answer is parsed by its frame type
 * (1 broadcast: device info, 2 point-to-point: set-password result) and handed to the observers
 * whose UDP type and command type match. The socket is open while observers are registered.
 */
public class UDPManager {
    private static final String TAG = "UDPManager";

    /**
     * UDP port the devices listen on for configuration frames.
     */
    public static final int DEVICE_PORT = 8266;
    public static final String BROADCAST_ADDRESS = "255.255.255.255";
    /**
     * Setting (SPUtil) holding the address the device query is sent to; the broadcast address when unset.
     */
    public static final String SETTING_BROADCAST_ADDRESS = "DATA_UDP_BROADCAST_ADDRESS";

    public static String getBroadcastAddress() {
        return (String) SPUtil.getSetting(SETTING_BROADCAST_ADDRESS, BROADCAST_ADDRESS);
    }

    private static volatile UDPManager instance;

    private final List<UDPReceiverObserver> observers = new CopyOnWriteArrayList<>();
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private DatagramSocket socket;
    private Thread receiveThread;

    private UDPManager() {
    }

    public static UDPManager getInstance() {
        if (instance == null) {
            synchronized (UDPManager.class) {
                if (instance == null) {
                    instance = new UDPManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addObserver(UDPReceiverObserver<?> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            LogUtil.d(TAG, "addObserver: " + observer.getName());
        }
        open();
    }

    public synchronized void removeObserver(UDPReceiverObserver<?> observer) {
        observers.remove(observer);
        if (observers.isEmpty()) {
            close();
        }
    }

    /**
     * Sends a frame to ip:port from the manager's socket (off the calling thread), so that the
     * answer comes back to it.
     */
    public void send(final byte[] data, final String ip, final int port) {
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatagramSocket s = open();
                    DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), port);
                    s.send(packet);
                } catch (Exception e) {
                    LogUtil.e(TAG, "send to " + ip + ":" + port + " failed: " + e.getMessage());
                }
            }
        });
    }

    private synchronized DatagramSocket open() {
        if (socket == null || socket.isClosed()) {
            try {
                socket = new DatagramSocket();
                socket.setBroadcast(true);
                final DatagramSocket s = socket;
                receiveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        receive(s);
                    }
                }, "UDPManager");
                receiveThread.setDaemon(true);
                receiveThread.start();
            } catch (Exception e) {
                LogUtil.e(TAG, "open socket failed: " + e.getMessage());
            }
        }
        return socket;
    }

    private synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void receive(DatagramSocket s) {
        byte[] buffer = new byte[4096];
        while (!s.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                byte[] data = new byte[packet.getLength()];
                System.arraycopy(packet.getData(), packet.getOffset(), data, 0, data.length);
                dispatch(data, packet.getAddress().getHostAddress());
            } catch (Exception e) {
                if (!s.isClosed()) {
                    LogUtil.e(TAG, "receive failed: " + e.getMessage());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    void dispatch(byte[] data, String ip) {
        int udpType = SYConfigDataParse.parseDataGetType(data);
        if (udpType == -1) {
            return;
        }
        int cmdType = SYConfigDataParse.parseDataGetCMDType(data);
        String content = SYConfigDataParse.parseDataGetContent(data);
        Object result = null;
        for (UDPReceiverObserver observer : observers) {
            if (observer.filterUDPType() != udpType || !observer.filterCmdType().contains(cmdType)) {
                continue;
            }
            if (result == null) {
                result = udpType == 1 ? SYConfigDataParse.parseDeviceInfo(content, ip) : SYConfigDataParse.parseSetPwdResult(content);
            }
            if (result != null) {
                observer.receiver(result, ip);
            }
        }
    }

    public interface UDPReceiverObserver<T> {

        void receiver(T t, String ip);

        /**
         * Command types of the frames this observer takes.
         */
        List<Integer> filterCmdType();

        /**
         * Frame type this observer takes: 1 broadcast, 2 point-to-point.
         */
        int filterUDPType();

        String getName();
    }
}
