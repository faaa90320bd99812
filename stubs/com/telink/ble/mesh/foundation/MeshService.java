// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.foundation.MeshService (the app's modified build): the mesh network the phone
// works in, the proxy connection, scanning, messages and GATT OTA. The nodes are the stand-in devices of standin.radio.StandinRadio; every
// event goes to the app's EventHandler on the main thread.
package com.telink.ble.mesh.foundation;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.telink.ble.mesh.core.message.MeshMessage;
import com.telink.ble.mesh.core.message.NotificationMessage;
import com.telink.ble.mesh.entity.AdvertisingDevice;
import com.telink.ble.mesh.entity.ConnectionFilter;
import com.telink.ble.mesh.foundation.event.AutoConnectEvent;
import com.telink.ble.mesh.foundation.event.GattConnectionEvent;
import com.telink.ble.mesh.foundation.event.GattOtaEvent;
import com.telink.ble.mesh.foundation.event.MeshEvent;
import com.telink.ble.mesh.foundation.event.NetworkInfoUpdateEvent;
import com.telink.ble.mesh.foundation.event.ScanEvent;
import com.telink.ble.mesh.foundation.event.StatusNotificationEvent;
import com.telink.ble.mesh.foundation.parameter.AutoConnectParameters;
import com.telink.ble.mesh.foundation.parameter.GattOtaParameters;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Locale;
import java.util.UUID;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/**
 * Runs the SDK's connect, scan, message and OTA flow against StandinRadio's devices rather than a
 * Bluetooth radio: each call changes mode, proxy, login and connecting under the service lock,
 * then schedules its events through StandinRadio with fixed delays, and deliver passes them to the
 * EventHandler. init must come first, or every event is dropped; setupMeshNetwork must come next,
 * since without a configuration autoConnect reports MESH_EMPTY and sendMeshMessage returns false.
 */
public class MeshService implements StandinRadio.Listener {

    private static final String TAG = "MeshService";

    /** Delays of the stand-in radio, in ms. */
    static final long CONNECT_DELAY = 100;
    static final long REPLY_DELAY = 30;
    static final long OTA_PACKET_DELAY = 5;
    /** Bytes of the image per OTA packet. */
    static final int OTA_PACKET_SIZE = 256;

    private static final MeshService INSTANCE = new MeshService();

    private final MeshController controller = new MeshController(this);

    private Context context;
    private EventHandler eventHandler;
    private MeshConfiguration configuration;

    private String mode = MeshEvent.MODE_IDLE;
    private StandinDevice proxy;
    private boolean login;
    private boolean connecting;

    private ScanParameters scanParameters;
    private Runnable scanTimeout;

    private MeshService() {
    }

    public static MeshService getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
        StandinRadio.addListener(this);
    }

    public MeshController getController() {
        return controller;
    }

    MeshConfiguration getConfiguration() {
        return configuration;
    }

    /** Works in this network from now on; a proxy of another network is dropped. */
    public synchronized void setupMeshNetwork(MeshConfiguration configuration) {
        this.configuration = configuration;
        StandinRadio.setPhoneNetworkKey(configuration == null ? null : configuration.networkKey);
        if (proxy != null && !proxy.isInNetwork(networkKey())) {
            disconnect();
        }
    }

    /** Stops auto-connect, scanning and OTA; with disconnect, also drops the proxy connection. */
    public synchronized void idle(boolean disconnect) {
        mode = MeshEvent.MODE_IDLE;
        connecting = false;
        stopScan();
        if (disconnect && proxy != null) {
            disconnect();
        }
    }

    /** Keeps connected to a node of the network: connects to the strongest one in range now, or as soon as one appears. */
    public synchronized void autoConnect(AutoConnectParameters parameters) {
        mode = MeshEvent.MODE_AUTO_CONNECT;
        if (configuration == null || configuration.deviceKeyMap.size() == 0) {
            post(new MeshEvent(this, MeshEvent.EVENT_TYPE_MESH_EMPTY, mode));
            return;
        }
        if (login) {
            post(new AutoConnectEvent(this, "login"));
            return;
        }
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_SCAN, mode));
        tryAutoConnect();
    }

    private void tryAutoConnect() {
        if (!MeshEvent.MODE_AUTO_CONNECT.equals(mode) || login || connecting) {
            return;
        }
        StandinDevice best = null;
        for (StandinDevice device : StandinRadio.getDevices()) {
            if (device.isGattConnectable() && device.isInNetwork(networkKey()) && (best == null || device.getRssi() > best.getRssi())) {
                best = device;
            }
        }
        if (best != null) {
            startConnect(best);
        }
    }

    synchronized void connectDirect(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }
        StandinDevice device = StandinRadio.find(bluetoothDevice.getAddress());
        if (device == null || !device.isGattConnectable()) {
            post(new GattConnectionEvent(this, "connect failed", "device not in range"));
            return;
        }
        if (proxy != null) {
            if (proxy == device && login) {
                return;
            }
            disconnect();
        }
        startConnect(device);
    }

    private void startConnect(final StandinDevice device) {
        connecting = true;
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_CONNECTING, mode));
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean loggedIn;
                int sequenceNumber;
                int ivIndex;
                synchronized (MeshService.this) {
                    if (!connecting) {
                        return;
                    }
                    connecting = false;
                    proxy = device;
                    loggedIn = device.isInNetwork(networkKey());
                    login = loggedIn;
                    sequenceNumber = configuration == null ? 0 : configuration.sequenceNumber;
                    ivIndex = configuration == null ? 0 : configuration.ivIndex;
                }
                deliver(new GattConnectionEvent(MeshService.this, "connected", "connected to " + device.getMac()));
                if (loggedIn) {
                    deliver(new AutoConnectEvent(MeshService.this, "login"));
                    deliver(new NetworkInfoUpdateEvent(MeshService.this, "network info",
                            sequenceNumber, ivIndex));
                }
            }
        }, CONNECT_DELAY);
    }

    private void disconnect() {
        proxy = null;
        login = false;
        connecting = false;
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_DISCONNECTED, mode));
    }

    /** "AA:BB:CC:DD:EE:FF" of the proxy node, "" when none is connected. */
    public synchronized String getCurDeviceMac() {
        return proxy == null ? "" : proxy.getMac();
    }

    public synchronized boolean isProxyLogin() {
        return login;
    }

    /** Whether the online status of the nodes can be had (a proxy is logged in). */
    public synchronized boolean getOnlineStatus() {
        return login;
    }

    /**
     * Sends the message through the proxy: every node of the network that the destination
     * addresses takes it, and those that answer send their status back as a
     * StatusNotificationEvent. False when not logged in.
     */
    public synchronized boolean sendMeshMessage(MeshMessage meshMessage) {
        if (meshMessage == null || !login || configuration == null) {
            return false;
        }
        // Nothing is encrypted or sent over the air: the sequence number only goes up by one per
        // call, and each addressed device's onMeshMessage answers at once. Its reply arrives after
        // REPLY_DELAY plus 10 ms for each earlier replying device.
        configuration.sequenceNumber++;
        LogUtil.d(TAG, "sendMeshMessage " + meshMessage);
        int delayIndex = 0;
        for (final StandinDevice device : StandinRadio.getDevices()) {
            if (!device.isInNetwork(networkKey()) || !device.isAddressedBy(meshMessage.getDestinationAddress())) {
                continue;
            }
            final StandinDevice.Reply reply = device.onMeshMessage(meshMessage.getOpcode(), meshMessage.getParams());
            final boolean reset = meshMessage.getOpcode() == 0x4980;
            if (reply == null && !reset) {
                continue;
            }
            final int src = device.getMeshAddress();
            final int dst = configuration.localAddress;
            StandinRadio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reply != null) {
                        deliver(new StatusNotificationEvent(MeshService.this, "status",
                                new NotificationMessage(src, dst, reply.opcode, reply.params)));
                    }
                    if (reset) {
                        nodeLeft(device);
                    }
                }
            }, REPLY_DELAY + 10L * delayIndex++);
        }
        return true;
    }

    private void nodeLeft(StandinDevice device) {
        device.leaveNetwork();
        synchronized (this) {
            if (device == proxy) {
                disconnect();
                tryAutoConnect();
            }
        }
    }

    /**
     * Reports (ScanEvent DEVICE_FOUND) each device in range whose advertisement matches the
     * parameters, then SCAN_TIMEOUT when the timeout ends the scan.
     */
    public synchronized void startScan(ScanParameters parameters) {
        stopScan();
        scanParameters = parameters == null ? new ScanParameters() : parameters;
        final ScanParameters current = scanParameters;
        for (StandinDevice device : StandinRadio.getDevices()) {
            if (matches(device, current)) {
                final AdvertisingDevice adv = new AdvertisingDevice(StandinRadio.bluetoothDevice(device), device.getRssi(),
                        device.scanRecord(networkKey()));
                StandinRadio.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanParameters == current) {
                            deliver(new ScanEvent(MeshService.this, ScanEvent.EVENT_TYPE_DEVICE_FOUND, adv));
                        }
                    }
                });
            }
        }
        if (current.getScanTimeout() > 0) {
            scanTimeout = new Runnable() {
                @Override
                public void run() {
                    synchronized (MeshService.this) {
                        if (scanParameters != current) {
                            return;
                        }
                        scanParameters = null;
                        scanTimeout = null;
                    }
                    deliver(new ScanEvent(MeshService.this, ScanEvent.EVENT_TYPE_SCAN_TIMEOUT, null));
                }
            };
            StandinRadio.postDelayed(scanTimeout, current.getScanTimeout());
        }
    }

    public synchronized void stopScan() {
        scanParameters = null;
        if (scanTimeout != null) {
            StandinRadio.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
    }

    private boolean matches(StandinDevice device, ScanParameters parameters) {
        if (parameters.getMacAddress() != null
                && !StandinDevice.normalizeMac(parameters.getMacAddress()).equals(device.getMac())) {
            return false;
        }
        UUID[] uuids = parameters.getServiceUuids();
        if (uuids == null || uuids.length == 0) {
            return true;
        }
        for (UUID uuid : uuids) {
            if (uuid != null && device.advertisesService((int) ((uuid.getMostSignificantBits() >>> 32) & 0xFFFF))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connects straight to the target node and writes the firmware to it packet by packet: OTA_PROGRESS
     * events with the share of the image the node has received, then OTA_SUCCESS and the node's reboot
     * (DISCONNECTED in MODE_OTA) once it has the whole image; OTA_FAIL when the node is not in range or
     * the image is missing or empty.
     */
    public synchronized void startGattOta(GattOtaParameters parameters) {
        stopScan();
        connecting = false;
        if (proxy != null) {
            disconnect();
        }
        mode = MeshEvent.MODE_OTA;
        final String otaMode = mode;
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_SCAN, otaMode));
        final StandinDevice target = findTarget(parameters.getFilter());
        if (target == null || !target.isGattConnectable()) {
            StandinRadio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (MeshService.this) {
                        mode = MeshEvent.MODE_IDLE;
                    }
                    deliver(new GattOtaEvent(MeshService.this, GattOtaEvent.EVENT_TYPE_OTA_FAIL, 0, "device not found"));
                }
            }, CONNECT_DELAY);
            return;
        }
        post(new MeshEvent(this, MeshEvent.EVENT_TYPE_CONNECTING, otaMode));
        final byte[] firmware = parameters.getFirmware() == null ? new byte[0] : parameters.getFirmware();
        target.onOtaStart(firmware.length);
        StandinRadio.postDelayed(new Runnable() {
            private int sent;
            private int progress = -1;

            @Override
            public void run() {
                synchronized (MeshService.this) {
                    if (!MeshEvent.MODE_OTA.equals(mode)) {
                        return;
                    }
                    if (sent >= firmware.length) {
                        mode = MeshEvent.MODE_IDLE;
                    }
                }
                if (sent < firmware.length) {
                    int n = Math.min(OTA_PACKET_SIZE, firmware.length - sent);
                    byte[] packet = new byte[n];
                    System.arraycopy(firmware, sent, packet, 0, n);
                    sent += n;
                    int received = target.onOtaData(packet);
                    int percent = (int) (received * 100L / firmware.length);
                    if (percent != progress) {
                        progress = percent;
                        deliver(new GattOtaEvent(MeshService.this, GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, percent, "ota progress"));
                    }
                    StandinRadio.postDelayed(this, OTA_PACKET_DELAY);
                } else if (target.onOtaEnd()) {
                    deliver(new GattOtaEvent(MeshService.this, GattOtaEvent.EVENT_TYPE_OTA_SUCCESS, 100, "ota complete"));
                    deliver(new MeshEvent(MeshService.this, MeshEvent.EVENT_TYPE_DISCONNECTED, otaMode));
                } else {
                    deliver(new GattOtaEvent(MeshService.this, GattOtaEvent.EVENT_TYPE_OTA_FAIL, 0, "no image"));
                }
            }
        }, CONNECT_DELAY);
    }

    private StandinDevice findTarget(ConnectionFilter filter) {
        if (filter == null) {
            return null;
        }
        for (StandinDevice device : StandinRadio.getDevices()) {
            if (filter.type == ConnectionFilter.TYPE_MAC_ADDRESS && filter.target != null
                    && StandinDevice.normalizeMac(String.valueOf(filter.target)).equals(device.getMac())) {
                return device;
            }
        }
        return null;
    }

    private byte[] networkKey() {
        return configuration == null ? null : configuration.networkKey;
    }

    // ------------------------------------------------------------------ radio listener

    @Override
    public void onDevicesChanged() {
        synchronized (this) {
            if (proxy != null && !proxy.isInNetwork(networkKey()) && login) {
                disconnect();
            }
        }
        tryAutoConnectLater();
    }

    private void tryAutoConnectLater() {
        StandinRadio.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MeshService.this) {
                    tryAutoConnect();
                }
            }
        });
    }

    // ------------------------------------------------------------------ delivery

    private void post(final Event<String> event) {
        StandinRadio.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(Event<String> event) {
        EventHandler handler = eventHandler;
        if (handler != null) {
            handler.onEventHandle(event);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "MeshService{mode=%s, login=%b, proxy=%s}", mode, login, proxy);
    }
}
