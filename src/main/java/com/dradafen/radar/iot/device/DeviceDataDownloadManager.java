/*
 * Downloads a block of bytes over BLE from the one device whose MAC is the model's handle MAC,
 * through a process-wide singleton that runs one download at a time. A request scans for that MAC,
 * stops scanning on a match and connects. It then waits 300 ms, subscribes to notifications on the
 * ...7fe1 characteristic, waits 500 ms and writes the start command B1 03 to ...7fe0. Notified
 * packets flow through parseData: a B1 03 header sizes the buffer, D1 packets fill it 16 bytes per
 * index and are acknowledged, and the final index or a B1 04 packet hands the buffer to the
 * listener. Failures and 5 s silences report through the listener and clear isDownloading, which
 * gates new requests.
 */
package com.dradafen.radar.iot.device;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.MeshScan;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.iot.config.ByteUtil;
import com.dradafen.radar.iot.model.DeviceModel;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceDataDownloadManager {
    public static final String ON_SCAN_FAILED = "onScanFailed";
    public static final String ON_CONNECT_FAIL = "onConnectFail";
    public static final String ON_WRITE_FAILURE = "onWriteFailure";
    /**
     * Read from a string resource when the class loads, so App must already be initialized; unlike
     * the other three constants it is a localized message, not a fixed key.
     */
    public static final String ON_TIMEOUT_NO_DATA_NOTIFY = App.getApp().getString(R.string.key_1294);
    private static final String TAG = "DeviceDataDownloadManager";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile DeviceDataDownloadManager instance = null;
    /**
     * Posts the delayed openNotify and setStartDownload steps. It is kept apart from
     * mTimeoutHandler so that parseData clearing all pending timeouts cannot also cancel a connect
     * step.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the 5 s no-data timeouts; parseData and onDestroy clear it wholesale with
     * removeCallbacksAndMessages(null).
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by startDownloadFromDevice and cleared on success, on each reported failure or timeout,
     * and in onDestroy; while set, new requests are rejected.
     */
    private final AtomicBoolean isDownloading = new AtomicBoolean(false);
    /**
     * The matched scan result; writeData always writes to this field, so onScanning must set it
     * before any packet is acknowledged.
     */
    BleDevice bleDevice;
    private DeviceModel deviceModel;
    private OnDataDownloadListener callBack;
    /**
     * Allocated by the B1 03 header at the announced length. A D1 packet arriving before any
     * header finds it null, and the exception is caught in onCharacteristicChanged.
     */
    private byte[] currentDeviceData;
    private int currentDeviceDataLen;

    private DeviceDataDownloadManager() {
    }

    public static DeviceDataDownloadManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDataDownloadManager.class) {
                if (instance == null) {
                    instance = new DeviceDataDownloadManager();
                }
            }
        }
        return instance;
    }

    public void onStart() {
        MeshService.getInstance().idle(true);
    }

    /**
     * Can run mid-download: clearing both handlers drops the pending connect steps and timeouts,
     * and nulling the listener silences the null-checked failure callbacks.
     */
    public void onDestroy() {
        MeshScan.getInstance().stopScan();
        BleManager.getInstance().disconnectAllDevice();
        mHandler.removeCallbacksAndMessages(null);
        mTimeoutHandler.removeCallbacksAndMessages(null);
        isDownloading.set(false);
        deviceModel = null;
        callBack = null;
    }


    /**
     * Synchronized together with the flag check, so two concurrent calls cannot both pass. A
     * rejected call reports to its own listener and leaves the running download's listener and
     * model untouched. Existing BLE connections are dropped before scanning starts.
     */
    public synchronized void startDownloadFromDevice(DeviceModel deviceModel, OnDataDownloadListener callBack) {
        if (isDownloading.get()) {
            callBack.onDownloadFailed(App.getApp().getString(R.string.key_1194));
            return;
        }
        isDownloading.set(true);
        this.callBack = callBack;
        this.deviceModel = deviceModel;
        callBack.onStarted();
        BleManager.getInstance().disconnectAllDevice();
        //开始搜索设备
        startScanDevice(deviceModel);
    }

    public void startScanDevice(DeviceModel model) {
        String handleDeviceMac = model.getHandleDeviceMac();
        Log.d(TAG, "startDownloadData() called with: mac = [" + handleDeviceMac + "]");
        // The scan filters on the same MAC with a 10 s timeout; onScanning still compares the MAC
        // itself before connecting.
        BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(handleDeviceMac)
                .setScanTimeOut(10 * 1000)
                .setScanType(1)
                .build();
        MeshScan.getInstance().startScan(bleScanRuleConfig, mBleScanCallback);
    }

    BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + bleDevice.getMac() + "] meshAddress = " + bleDevice.getMeshAddress());
            String deviceMac = bleDevice.getMac();
            if (deviceMac.equals(deviceModel.getHandleDeviceMac())) {
                DeviceDataDownloadManager.this.bleDevice = bleDevice;
                // Stopping the scan on the first match means connect is started once per scan.
                MeshScan.getInstance().stopScan();
                connect(bleDevice);
            }else {
                Log.w(TAG, "onScanning: 搜索到的mac设备不匹配,继续搜索");
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            LogUtil.d(TAG, "onScanFinished() called with: scanResultList = [" + scanResultList.size() + "]");
            // Failure is reported here only when nothing at all was found; a non-empty list
            // without the target MAC ends without a report.
            if (scanResultList.isEmpty()) {
                callBack.onDownloadFailed(ON_SCAN_FAILED);
                isDownloading.set(false);
            }
        }
    };



    //==================================蓝牙连接,
    private byte[] getCMDStart() {
        // Start command written once notifications are on; the header packet that parseData
        // expects back begins with the same two bytes.
        return new byte[]{(byte) 0xB1, (byte) 0x03};
    }

    private void connect(final BleDevice bleDevice) {
        Log.d(TAG, "connect() called with: bleDevice = [" + bleDevice + "]");
        BleManager.getInstance().connect(bleDevice, new BleScanAndConnectCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
            }

            @Override
            public void onScanning(BleDevice device) {
                LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + device + "]");
            }

            @Override
            public void onScanFinished(BleDevice scanResult) {
                LogUtil.d(TAG, "onScanFinished() called with: scanResult = [" + scanResult + "]");
            }

            @Override
            public void onStartConnect() {
                LogUtil.d(TAG, "onStartConnect() called");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtil.d(TAG, "onConnectFail() called with: bleDevice = [" + bleDevice + "], exception = [" + exception + "]");
                if (callBack != null) callBack.onDownloadFailed(ON_CONNECT_FAIL);
                isDownloading.set(false);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onConnectSuccess() called with: bleDevice = [" + bleDevice + "], gatt = [" + gatt + "], status = [" + status + "]");
                // In debug builds the transfer is skipped and the listener gets 400 zero bytes at
                // once, with the device left connected.
                if (ManifestManager.DEBUG) {
                    callBack.onDownloadSuccess(new byte[400]);
                    isDownloading.set(false);
                } else {
                    // Notification is enabled 300 ms after connecting, on mHandler, so clearing
                    // the timeout handler cannot cancel it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openNotify(bleDevice);//开启通知
                        }
                    }, 300);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onDisConnected() called with: isActiveDisConnected = [" + isActiveDisConnected + "], device = [" + device + "], gatt = [" + gatt + "], status = [" + status + "]");
            }
        });
    }

    private void openNotify(BleDevice bleDevice) {
        Log.d(TAG, "openNotify() called with: bleDevice = [" + bleDevice + "]");
        // Subscribes to ...7fe1 on service ...7fdf; every command goes to the sibling ...7fe0
        // characteristic.
        BleManager.getInstance().notify(bleDevice, "01010203-0405-0607-0809-0a0b0c0d7fdf", "01010203-0405-0607-0809-0a0b0c0d7fe1",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.d(TAG, "onNotifySuccess() called");
                        // The start command is sent only after the subscription succeeds, so the
                        // device's replies have an active notification to arrive on.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setStartDownload(bleDevice);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d(TAG, "onNotifyFailure() called with: exception = [" + exception + "]");
                        if (callBack != null) callBack.onDownloadFailed(ON_CONNECT_FAIL);
                        isDownloading.set(false);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.d(TAG, "收到设备数据 onCharacteristicChanged() called with: data = [" + HexUtil.formatHexString(data, true) + "]");
                        // Malformed packets throw inside parseData and are only printed here:
                        // packets too short for the bytes read, data before a header, or an index
                        // beyond the buffer. The download then waits for the next packet or the
                        // timeout.
                        try {
                            parseData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void parseData(byte[] data) {

        // Header packet: the length is little-endian in bytes 2 and 3, so 9A 01 gives 0x9A | 0x100
        // = 410. No acknowledgement is sent and no new timeout is armed here.
        if (data[0] == (byte) 0xb1 && data[1] == (byte) 0x03) {
            mTimeoutHandler.removeCallbacksAndMessages(null);//删除超时
            int len = (data[2] & 0xff | data[3] << 8);
            Log.d(TAG, "parseData() called with: len = [" + len + "]");
            this.currentDeviceDataLen = len;
            this.currentDeviceData = new byte[len];
            return;
        }
        // Stop packet: acknowledged with B1 04 00 without arming a timeout, then whatever has been
        // collected so far is delivered.
        if (data[0] == (byte) 0xb1 && data[1] == (byte) 0x04) {
            mTimeoutHandler.removeCallbacksAndMessages(null);//删除超时
            byte[] responseStop = new byte[3];
            responseStop[0] = data[0];
            responseStop[1] = data[1];
            writeData(responseStop, false);
            callBack.onDownloadSuccess(currentDeviceData);
            isDownloading.set(false);
            return;
        }
        if (data[0] == (byte) 0xD1) {
            mTimeoutHandler.removeCallbacksAndMessages(null);//删除超时
            // Unsigned, so 0..255; each index owns the 16 bytes at offset index * 16.
            int index = data[1] & 0xFF;//序号

            byte[] response = new byte[3];
            response[0] = data[0];
            response[1] = data[1];
            // The ack echoes D1 and the index before the payload is stored, and only non-final
            // acks arm a 5 s wait for the next packet. With a length of 410, the final index is
            // 410 / 16 = 25.
            writeData(response, index != currentDeviceDataLen / 16);

            // The payload is everything between the 2-byte head and the 2-byte trailing CRC, so a
            // 20-byte packet carries 16 bytes.
            byte[] fileData = new byte[data.length - 4];
            System.arraycopy(data, 2, fileData, 0, fileData.length);
            try {
                int currentCrc = ByteUtil.crc16(fileData);
                // The received CRC is read big-endian from the last two bytes and is only logged
                // beside crc16 of the payload; the payload is stored either way.
                int originCrc = data[data.length - 2] << 8 | data[data.length - 1] & 0xFF;
                Log.w(TAG, "parseData: 原crc=" + originCrc + " 计算crc=" + currentCrc + " 数据=" + HexUtil.formatHexString(fileData, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.arraycopy(fileData, 0, currentDeviceData, index * 16, fileData.length);
            // Completion is decided by the index alone, so the final packet completes the download
            // without waiting for a stop packet.
            if (index == currentDeviceDataLen / 16) {
                callBack.onDownloadSuccess(currentDeviceData);
                isDownloading.set(false);
            } else {
                // Percent is taken from the packet's start offset: index 10 of 410 bytes gives 160
                // * 100 / 410 = 39 after integer division.
                int currentPro = index * 16 * 100 / currentDeviceDataLen;
                callBack.onProgress(currentPro);
            }

            Log.d(TAG, "parseData() called with: index = [" + index + "] fileData = [" + HexUtil.formatHexString(fileData, true) + "]");
        }
    }


    /**
     * Arms the first 5 s timeout only after the start command is written; the header or the first
     * data packet cancels it in parseData.
     */
    private void setStartDownload(BleDevice bleDevice) {
        Log.d(TAG, "setStartDownload() called with: bleDevice = [" + bleDevice + "]");
        BleManager.getInstance().write(
                bleDevice,
                "01010203-0405-0607-0809-0a0b0c0d7fdf",
                "01010203-0405-0607-0809-0a0b0c0d7fe0",
                getCMDStart(),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "], justWrite = [" + HexUtil.formatHexString(justWrite, true) + "]");
                        mTimeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "postDelayed run() called timeout  bleDevice=" + bleDevice);
                                if (callBack != null) callBack.onDownloadFailed(ON_TIMEOUT_NO_DATA_NOTIFY);
                                isDownloading.set(false);
                            }
                        }, 1000 * 5L);//5秒内未获取到数据
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "onWriteFailure() called with: exception = [" + exception + "]");
                        if (callBack != null) callBack.onDownloadFailed(ON_WRITE_FAILURE);
                        isDownloading.set(false);
                    }
                });
    }

    /**
     * Sends an acknowledgement to ...7fe0 using the stored bleDevice. When isNeedResponse is set,
     * a successful write arms a 5 s timeout that the next notified packet cancels.
     */
    private void writeData(byte[] data, boolean isNeedResponse) {
        Log.d(TAG, "获取设备数据 writeData() called with: bleDevice = [" + bleDevice + "]  data=" + HexUtil.formatHexString(data, true));
        BleManager.getInstance().write(
                bleDevice,
                "01010203-0405-0607-0809-0a0b0c0d7fdf",
                "01010203-0405-0607-0809-0a0b0c0d7fe0",
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "], justWrite" +
                                " = [" + HexUtil.formatHexString(justWrite, true) + "]");
                        if (isNeedResponse) {
                            mTimeoutHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "postDelayed run() called timeout  data=" + Arrays.toString(data));
                                    if (callBack != null) callBack.onDownloadFailed(ON_TIMEOUT_NO_DATA_NOTIFY);
                                    isDownloading.set(false);
                                }
                            }, 1000 * 5L);//5秒内未获取到数据
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "onWriteFailure() called with: exception = [" + exception + "]");
                        // A failed acknowledgement ends the download even if earlier packets were
                        // stored; the partial buffer is not delivered.
                        if (callBack != null) callBack.onDownloadFailed(ON_WRITE_FAILURE);
                        isDownloading.set(false);
                    }
                });
    }

}
