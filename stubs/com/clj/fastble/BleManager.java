// Stands in for FastBle's com.clj.fastble.BleManager (the app's modified build): scan by rule and connect, notify and write. The devices are the
// stand-in devices of standin.radio.StandinRadio; every callback runs on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

public class BleManager {

    /** Delays of the stand-in radio, in ms. */
    static final long CONNECT_DELAY = 100;
    static final long GATT_DELAY = 20;

    private static final BleManager INSTANCE = new BleManager();

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();

    /** Connected devices by MAC. */
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private static final class Connection {
        final BleDevice bleDevice;
        final StandinDevice device;
        final BleGattCallback callback;
        /** Notify callbacks by "service|characteristic". */
        final Map<String, BleNotifyCallback> notifications = new LinkedHashMap<>();

        Connection(BleDevice bleDevice, StandinDevice device, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.device = device;
            this.callback = callback;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in radio needs no context. */
    public void init(Application app) {
    }

    /** The stand-in logs nothing of its own. */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /** Reconnect attempts and their interval in ms: the stand-in devices do not drop links. */
    public BleManager setReConnectCount(int count, long intervalMillis) {
        return this;
    }

    /** Operation timeout in ms: the stand-in devices answer every operation. */
    public BleManager setOperateTimeout(int millis) {
        return this;
    }

    /**
     * Always true in this stub, unlike FastBle, which answers whether the phone's Bluetooth
     * adapter exists and is turned on; so scanAndConnect here never stops at its disabled check,
     * and connect never fails on it.
     */
    public boolean isBlueEnable() {
        return true;
    }

    /** The rule later scans use. */
    public void initScanRule(BleScanRuleConfig config) {
        this.scanRuleConfig = config;
    }

    /** Scans by the rule and connects to the first matching device. */
    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        final boolean enabled = isBlueEnable();
        StandinRadio.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(enabled);
            }
        });
        if (!enabled) {
            return;
        }
        final BleScanRuleConfig rule = scanRuleConfig;
        StandinDevice match = null;
        for (StandinDevice device : StandinRadio.getDevices()) {
            if (matches(device, rule)) {
                match = device;
                break;
            }
        }
        if (match == null) {
            StandinRadio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFinished(null);
                }
            }, Math.max(0, rule.getScanTimeOut()));
            return;
        }
        final BleDevice bleDevice = toBleDevice(match);
        StandinRadio.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanning(bleDevice);
                callback.onScanFinished(bleDevice);
                connect(bleDevice, callback);
            }
        });
    }

    /** Connects; onConnectFail when the device is not in range or takes no connection. The gatt passed on is null. */
    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        callback.onStartConnect();
        final StandinDevice device = bleDevice == null ? null : StandinRadio.find(bleDevice.getMac());
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device == null || !device.isGattConnectable() || !isBlueEnable()) {
                    callback.onConnectFail(bleDevice, new BleException("connect timeout"));
                    return;
                }
                synchronized (connections) {
                    connections.put(device.getMac(), new Connection(bleDevice, device, callback));
                }
                callback.onConnectSuccess(bleDevice, null, BluetoothGatt.GATT_SUCCESS);
            }
        }, CONNECT_DELAY);
        // Always null in this stub, whereas FastBle returns the BluetoothGatt that its connect
        // call opened.
        return null;
    }

    private Connection connection(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) {
            return null;
        }
        synchronized (connections) {
            return connections.get(StandinDevice.normalizeMac(bleDevice.getMac()));
        }
    }

    /** Enables notifications of this characteristic; the device's answers to writes on the same service arrive there. */
    public void notify(BleDevice bleDevice, final String uuidService, final String uuidNotify, final BleNotifyCallback callback) {
        final Connection c = connection(bleDevice);
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (c == null) {
                    callback.onNotifyFailure(new BleException("device not connected"));
                    return;
                }
                synchronized (connections) {
                    c.notifications.put(key(uuidService, uuidNotify), callback);
                }
                callback.onNotifySuccess();
            }
        }, GATT_DELAY);
    }

    /** Writes to the device; what it answers comes back through the notify callback of that service. */
    public void write(BleDevice bleDevice, final String uuidService, String uuidWrite, final byte[] data, final BleWriteCallback callback) {
        final Connection c = connection(bleDevice);
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (c == null || data == null) {
                    callback.onWriteFailure(new BleException(
                            c == null ? "device not connected" : "data is null"));
                    return;
                }
                callback.onWriteSuccess(1, 1, data);
                final List<byte[]> replies = c.device.onGattWrite(uuidService, data);
                long delay = GATT_DELAY;
                for (final byte[] reply : replies) {
                    StandinRadio.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleNotifyCallback notify = notifyCallback(c, uuidService);
                            if (notify != null && connection(c.bleDevice) == c) {
                                notify.onCharacteristicChanged(reply);
                            }
                        }
                    }, delay);
                    delay += GATT_DELAY;
                }
            }
        }, GATT_DELAY);
    }

    private BleNotifyCallback notifyCallback(Connection c, String uuidService) {
        synchronized (connections) {
            String prefix = uuidService.toLowerCase(Locale.ENGLISH) + "|";
            for (Map.Entry<String, BleNotifyCallback> e : c.notifications.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    private static String key(String service, String characteristic) {
        return service.toLowerCase(Locale.ENGLISH) + "|" + characteristic.toLowerCase(Locale.ENGLISH);
    }

    public void disconnect(BleDevice bleDevice) {
        Connection c;
        synchronized (connections) {
            c = bleDevice == null ? null : connections.remove(StandinDevice.normalizeMac(bleDevice.getMac()));
        }
        if (c != null) {
            disconnected(c);
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all;
        synchronized (connections) {
            all = new ArrayList<>(connections.values());
            connections.clear();
        }
        for (Connection c : all) {
            disconnected(c);
        }
    }

    private void disconnected(final Connection c) {
        StandinRadio.post(new Runnable() {
            @Override
            public void run() {
                c.callback.onDisConnected(true, c.bleDevice, null, BluetoothGatt.GATT_SUCCESS);
            }
        });
    }

    private static BleDevice toBleDevice(StandinDevice device) {
        return new BleDevice(StandinRadio.bluetoothDevice(device), device.getRssi(),
                device.scanRecord(StandinRadio.getPhoneNetworkKey()), System.nanoTime());
    }

    private static boolean matches(StandinDevice device, BleScanRuleConfig rule) {
        if (rule.getDeviceMac() != null && !rule.getDeviceMac().isEmpty()
                && !StandinDevice.normalizeMac(rule.getDeviceMac()).equals(device.getMac())) {
            return false;
        }
        String[] names = rule.getDeviceNames();
        if (names != null && names.length > 0) {
            String name = device.getName();
            boolean ok = false;
            for (String n : names) {
                if (name != null && n != null && (rule.isFuzzy() ? name.contains(n) : name.equals(n))) {
                    ok = true;
                    break;
                }
            }
            if (!ok) {
                return false;
            }
        }
        UUID[] uuids = rule.getServiceUuids();
        if (uuids != null && uuids.length > 0) {
            boolean ok = false;
            for (UUID uuid : uuids) {
                if (uuid != null && device.advertisesService((int) ((uuid.getMostSignificantBits() >>> 32) & 0xFFFF))) {
                    ok = true;
                    break;
                }
            }
            return ok;
        }
        return true;
    }
}
