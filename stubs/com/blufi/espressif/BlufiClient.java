// Stands in for Espressif's Blufi library (package com.blufi.espressif, as the app has it): a Blufi connection to an ESP device for Wi-Fi
// configuration and custom data. The device is a stand-in device of standin.radio.StandinRadio; callbacks run on the main thread.
package com.blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.blufi.espressif.params.BlufiConfigureParams;
import com.blufi.espressif.response.BlufiStatusResponse;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

public class BlufiClient {

    private static final UUID UUID_SERVICE = UUID.fromString("7d3c0001-5b1e-4c2a-9f60-3a8e2b1c0d41");
    private static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("7d3c0002-5b1e-4c2a-9f60-3a8e2b1c0d41");
    private static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("7d3c0003-5b1e-4c2a-9f60-3a8e2b1c0d41");
    private static final int ERROR_NOT_SENT = -1;

    /** Delays of the stand-in radio, in ms. */
    static final long CONNECT_DELAY = 100;
    static final long DATA_DELAY = 30;

    private final Context context;
    private final BluetoothDevice device;
    private BluetoothGattCallback userGattCallback;
    private BlufiCallback blufiCallback;
    private BluetoothGatt gatt;
    private int postPackageLengthLimit = -1;
    private boolean connected;
    private boolean closed;

    public BlufiClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        this.userGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        this.blufiCallback = callback;
    }

    /** The largest packet a post is cut into; -1 for the MTU's size. */
    public void setPostPackageLengthLimit(int lengthLimit) {
        // This stub only stores the limit and never splits a post, while Espressif's client cuts
        // each post into packets no longer than the limit.
        this.postPackageLengthLimit = lengthLimit;
    }

    /** Connects; the GATT callback sees the connection state, then onGattPrepared gets the Blufi service. */
    public void connect() {
        final BluetoothGattCallback forward = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (userGattCallback != null) {
                    userGattCallback.onConnectionStateChange(g, status, newState);
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                if (userGattCallback != null) {
                    userGattCallback.onMtuChanged(g, mtu, status);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                if (userGattCallback != null) {
                    userGattCallback.onCharacteristicWrite(g, characteristic, status);
                }
            }
        };
        gatt = device.connectGatt(context, false, forward);
        final StandinDevice standin = StandinRadio.find(device.getAddress());
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                if (standin == null || !standin.isGattConnectable()) {
                    forward.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                    return;
                }
                connected = true;
                forward.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                if (userGattCallback != null) {
                    userGattCallback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
                }
                BluetoothGattService service = new BluetoothGattService(UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID_WRITE_CHARACTERISTIC,
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
                BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID_NOTIFICATION_CHARACTERISTIC,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                service.addCharacteristic(write);
                service.addCharacteristic(notify);
                if (blufiCallback != null) {
                    blufiCallback.onGattPrepared(BlufiClient.this, gatt, service, write, notify);
                }
            }
        }, CONNECT_DELAY);
    }

    /** Sends the station settings; the device's Wi-Fi status comes back through onDeviceStatusResponse. */
    public void configure(final BlufiConfigureParams params) {
        final StandinDevice standin = StandinRadio.find(device.getAddress());
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closed || blufiCallback == null) {
                    return;
                }
                if (!connected || standin == null) {
                    blufiCallback.onError(BlufiClient.this, ERROR_NOT_SENT);
                    return;
                }
                String ssid = params.getStaSSIDBytes() == null ? null : new String(params.getStaSSIDBytes(), StandardCharsets.UTF_8);
                int wifi = standin.onBlufiConfigure(ssid);
                blufiCallback.onDeviceStatusResponse(BlufiClient.this, BlufiCallback.STATUS_SUCCESS,
                        new BlufiStatusResponse(params.getOpMode(), wifi, ssid));
            }
        }, DATA_DELAY);
    }

    /** Sends custom data; the device's answer comes back through onReceiveCustomData. */
    public void postCustomData(final byte[] data) {
        final StandinDevice standin = StandinRadio.find(device.getAddress());
        StandinRadio.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closed || blufiCallback == null) {
                    return;
                }
                if (!connected || standin == null || data == null) {
                    blufiCallback.onError(BlufiClient.this, ERROR_NOT_SENT);
                    return;
                }
                byte[] reply = standin.onBlufiCustomData(data);
                blufiCallback.onReceiveCustomData(BlufiClient.this, BlufiCallback.STATUS_SUCCESS, reply);
            }
        }, DATA_DELAY);
    }

    /** Ends the connection; no callback follows. */
    public void close() {
        closed = true;
        connected = false;
        if (gatt != null) {
            gatt.close();
        }
    }
}
