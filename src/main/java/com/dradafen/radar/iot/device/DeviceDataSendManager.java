/*
 * Sends a base64-encoded payload to one BLE device. The singleton, guarded by the isSending flag,
 * scans for the MAC of the copied DeviceModel, connects, enables notifications, and then writes a
 * start command that carries the payload length and network id. From then on, device notifications
 * drive parseData: each ack releases the next packet from TemplateDataSendPacketParser, an end
 * command follows the last packet, and a final B1 10 reply with id, MAC and address completes the
 * transfer. Each write that expects a reply arms a 15 s timeout, which every recognized reply
 * cancels. Results go to the OnDataSendListener, and failures after the send starts clear
 * isSending.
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
import com.dradafen.radar.common.Base64ByteUtils;
import com.dradafen.radar.common.MeshScan;
import com.dradafen.radar.common.manifest.ManifestManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.core.Encipher;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.Arrays;
import com.telink.ble.mesh.util.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @describe：下发数据控制类
 */

public class DeviceDataSendManager {
    /**
     * Time allowed for a device reply after a write before writeStartTimeoutRunnable reports
     * failure: 1000 * 15 = 15000 ms.
     */
    public final static int DELAY_MILLIS = 1000 * 15;//15s
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceDataSendManager instance = null;
    private static final String TAG = "DeviceDataSendManager";
    public static final String TEST_MAC = "62:4A:CA:67:58:F1";
    /**
     * Listener of the current send. onDestroy sets it to null, so every asynchronous path checks
     * it before calling.
     */
    private OnDataSendListener callBack;
    /**
     * Snapshot of DeviceDataManager's copy device, taken at start. Its handle MAC is what
     * onScanning matches scan results against.
     */
    private DeviceModel copyDeviceModel;
    /**
     * Set on connect success and cleared on disconnect or onDestroy. While it is non-null, a new
     * send skips scanning and reuses the link, and writeData always writes to it.
     */
    BleDevice mBleDevice;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the reply timeout, so removeCallbacksAndMessages(null) cancels pending timeouts
     * without dropping the delayed steps queued on mHandler.
     */
    private Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * True from an accepted start until success or any later failure. A start request made while
     * it is true is rejected.
     */
    private final AtomicBoolean isSending = new AtomicBoolean(false);
    private String base64Data;
    /**
     * Unencrypted network id, copied into the start command from offset 4.
     */
    private byte[] netId;
    private BluetoothGatt bluetoothGatt;
    private byte[] currentDeviceData;
    /**
     * Byte count of the decoded payload, sent as two little-endian bytes in the start command.
     */
    private int currentDeviceDataLen;
    /**
     * Packetizer for the current payload, replaced on every send by initData.
     */
    TemplateDataSendPacketParser otaPacketParser;
    private DeviceModel OldDeviceModel;

    private DeviceDataSendManager() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static DeviceDataSendManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDataSendManager.class) {
                if (instance == null) {
                    instance = new DeviceDataSendManager();
                }
            }
        }
        return instance;
    }

    //进页面判断有无连接 断开所有有的连接
    public void onStart() {//释放蓝牙通道
        // Idles the mesh service and drops every BLE link, so the send flow starts with
        // mBleDevice's link absent and must connect itself.
        MeshService.getInstance().idle(true);
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Stops scanning, disconnects, and clears the send flag, model, listener and device, so the
     * next send has to scan and connect again.
     */
    public void onDestroy() {
        MeshScan.getInstance().stopScan();
        BleManager.getInstance().disconnectAllDevice();
        isSending.set(false);
        copyDeviceModel = null;
        callBack = null;
        mBleDevice = null;
    }

    /**
     * @param netId 传入的是未经过加密的原始的netId  ,
     *              加密方法是: byte[] encryptNetworkId = Encipher.k3(netId);
     */
    public synchronized void startSendDataToDevice(DeviceModel deviceModel, String base64Data, byte[] netId, OnDataSendListener callBack) {
        Log.d(TAG, "startSendDataToDevice() called with: deviceModel = [" + deviceModel + "], callBack = [" + callBack + "] 加密NetworkId=" + Arrays.bytesToHexString(Encipher.k3(netId)));
        if (isSending.get()) {
            callBack.onSendFailed(App.getApp().getString(R.string.key_1195));
            return;
        }
        isSending.set(true);
        // Removes any timeout still queued from an earlier run so it cannot fail this one.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        this.netId = netId;
        this.base64Data = base64Data;
        this.callBack = callBack;
        this.copyDeviceModel = DeviceDataManager.getInstance().getCopyDevice();
        // In DEBUG builds a null copy device passes here, but startScanDevice checks it again and
        // fails.
        if (!ManifestManager.DEBUG && copyDeviceModel == null) {
            callBack.onSendFailed(App.getApp().getString(R.string.key_1196));
            isSending.set(false);
            return;
        }
        initData(base64Data);
        callBack.onStarted();
        startScanDevice();
    }

    /**
     * Decodes the base64 text, records its length for getCMDStart, and loads a fresh parser so
     * packet positions from an earlier run do not carry over.
     */
    private void initData(String base64) {
        byte[] data = Base64ByteUtils.base64StringToBytes(base64);
        Log.d(TAG, "下发给设备的数据 initData() called with: base64Data = [" + base64 + "]  data = [" + HexUtil.formatHexString(data, true) + "]");

        currentDeviceData = data;
        currentDeviceDataLen = data.length;

        otaPacketParser = new TemplateDataSendPacketParser();
        otaPacketParser.set(data);
    }


    /**
     * 完成第一步扫描设备，连接设备，打开升级通道
     */
    public void startScanDevice() {
        // Reads the copy device from DeviceDataManager again rather than using the copyDeviceModel
        // field.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getCopyDevice();
        if (deviceModel == null) {
            callBack.onSendFailed(App.getApp().getString(R.string.key_1196));
            isSending.set(false);
            return;
        }
        // An existing connection skips scanning and goes straight to enabling notifications.
        if (mBleDevice != null) {//是否能连接判断，已经连上，直接开启升级通道
            Log.d(TAG, "startScanDevice() called with: 已连接设备");
            openNotify(mBleDevice);
            return;
        }
        String mac = deviceModel.getHandleDeviceMac();
        Log.d(TAG, "startScanDevice() called with: mac = [" + mac + "]");
        // The scan is filtered to the target MAC and gives up after 10000 ms. onScanFinished then
        // reports a failure if nothing was found.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)
                .setScanType(1)
                .setScanTimeOut(10000)
                .build();
        MeshScan.getInstance().startScan(scanRule, mBleScanCallback);
    }

    BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            LogUtil.d(TAG, "onScanFinished() called with: scanResultList = [" + scanResultList.size() + "]");
            // Failure is reported only for an empty result. A match found earlier has already
            // stopped the scan and started connect.
            if (scanResultList.isEmpty()) {
                if (callBack != null) {
                    callBack.onSendFailed("onScanFailed");
                }
                isSending.set(false);
            }
        }

        @Override
        public void onScanStarted(boolean success) {
            LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + bleDevice.getMac() + "] meshAddress = " + bleDevice.getMeshAddress() + "");
            //比对一下mac是不是要升级的设备
            String upgradeMac = copyDeviceModel.getHandleDeviceMac();
            if (bleDevice.getMac().equals(upgradeMac)) {
                // Stops scanning before connecting, so this match does not trigger a second
                // connect.
                MeshScan.getInstance().stopScan();
                connect(bleDevice);
            } else {
                Log.w(TAG, "onScanning: 搜索到的mac设备不匹配,继续搜索");
            }
        }
    };


    /**
     * Builds the 20-byte start command: B1 01, then the payload length in little-endian order,
     * then netId from byte 4, with the remaining bytes left zero. netId longer than 16 bytes makes
     * arraycopy throw.
     */
    private byte[] getCMDStart() {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xB1;
        cmd[1] = (byte) 0x01;
        cmd[2] = (byte) (currentDeviceDataLen & 0x00FF);
        // Only 16 bits of the length are carried. For example, 300 = 0x012C gives cmd[2]=0x2C and
        // cmd[3]=0x01.
        cmd[3] = (byte) (currentDeviceDataLen >> 8);
        System.arraycopy(netId, 0, cmd, 4, netId.length);
        return cmd;
    }

    /**
     * Connects to the matched device. If a link is already stored, it only opens notifications on
     * the given device.
     */
    private void connect(final BleDevice bleDevice) {
        Log.d(TAG, "connect() called with: bleDevice = [" + bleDevice + "]");
        if (mBleDevice != null) {
            Log.i(TAG, "connect() called with: bleDevice = [" + bleDevice + "] isConnected ,open notify");
            openNotify(bleDevice);
            return;
        }

        // Of these callbacks, only connect failure, connect success and disconnect change state.
        // The others just log.
        BleManager.getInstance().connect(bleDevice, new BleScanAndConnectCallback() {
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
                if (callBack != null) {
                    callBack.onSendFailed("onConnectFail");
                }
                isSending.set(false);

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onConnectSuccess() called with: bleDevice = [" + bleDevice + "], gatt = [" + gatt + "], status = [" + status + "]");
                // Stored before the delayed step so that writeData, which always uses the field,
                // targets this device.
                mBleDevice = bleDevice;
                // Waits 300 ms on the main thread before subscribing to notifications.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openNotify(bleDevice);
                    }
                }, 300);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onDisConnected() called with: isActiveDisConnected = [" + isActiveDisConnected + "], device = [" + device + "], gatt = [" + gatt + "], status = [" + status + "]");
                // Cleared so the next send reconnects. Failure is reported only while a send is
                // running, so a disconnect after success or after onDestroy stays silent.
                mBleDevice = null;
                if (isSending.get()) {
                    isSending.set(false);
                    if (callBack != null) {
                        callBack.onSendFailed(App.getApp().getString(R.string.key_0340));
                    }
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + bleDevice + "]");
            }
        });
    }


    /**
     * Subscribes to the device's notify characteristic. On success it schedules the start command,
     * and every notification that arrives is passed to parseData.
     */
    private void openNotify(final BleDevice bleDevice) {
        Log.d(TAG, "openNotify() called with: bleDevice = [" + bleDevice + "]");

        BleManager.getInstance().notify(
                bleDevice,
                "01010203-0405-0607-0809-0a0b0c0d7fdf",
                "01010203-0405-0607-0809-0a0b0c0d7fe1",
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        Log.d(TAG, "onNotifySuccess() called");
                        // Writes the start command 500 ms after the subscription succeeds.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setStartSend(bleDevice);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d(TAG, "onNotifyFailure() called with: exception = [" + exception + "]");
                        if (callBack != null) {
                            callBack.onSendFailed("onNotifyFailure");
                        }
                        isSending.set(false);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.d(TAG, "收到设备数据 onCharacteristicChanged() called with: data = [" + HexUtil.formatHexString(data, true) + "]");
                        // parseData only posts a runnable to mHandler, so this catch covers the
                        // posting. The decoding itself runs later on the main thread.
                        try {
                            parseData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Decodes each device reply by its leading bytes on the main thread and advances the transfer
     * accordingly. Every recognized reply first cancels the pending timeout.
     */
    private void parseData(final byte[] data) {
        //3、发送数据
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // B1 01: the device accepted the start command, so the first packet is sent and a
                // reply is awaited.
                if ((data[0] == (byte) 0xB1 && data[1] == 0x01)) {//网关确认升级
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    byte[] appData = otaPacketParser.getNextPacket();
                    writeData(appData, true);
                } else if ((data[0] == (byte) 0xB1 && data[1] == 0x02)) {//文件数据发送完成应答
                    Log.i(TAG, "parseData() called with: 数据下发应答");
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                } else if (data[0] == (byte) 0xC1) {//数据包应答
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    Log.d(TAG, "parseData() called with:" + "收到索引index = [" + data[1] + "]的应答包");
                    otaPacketParser.invalidateProgress();
                    // Reported progress is held between 1 and 99 here, with 100 sent only on final
                    // success. A parser value of 0 is reported as 1, and 100 is reported as 99.
                    if (otaPacketParser.getProgress() > 0 && otaPacketParser.getProgress() < 100) {
                        if (callBack != null) {
                            callBack.onProgress(otaPacketParser.getProgress());
                        }
                    } else if (otaPacketParser.getProgress() <= 0) {
                        if (callBack != null) {
                            callBack.onProgress(1);
                        }
                    } else if (otaPacketParser.getProgress() >= 100) {
                        if (callBack != null) {
                            callBack.onProgress(99);
                        }
                    }
                    // After the last packet has been acknowledged, the end command B1 02 is sent
                    // instead of another packet.
                    if (otaPacketParser.isLast()) {
                        Log.d(TAG, "-----otaPacketParser.isLast() -----");
                        writeData(getCMDDataSendEnd(), true);
                    } else {
                        byte[] appData = otaPacketParser.getNextPacket();
                        writeData(appData, true);
                    }
                } else if (data[0] == (byte) 0xB1 && data[1] == 0x10) {//数据正常接收 最后一个数据包处理的应答包
                    mTimeoutHandler.removeCallbacksAndMessages(null);
                    // data[2] is the status byte, and 0x00 means the device accepted the data.
                    if (data[2] == 0x00) {//数据成功接收的应答
                        try {
                            // Device id from bytes 3 to 6, little-endian. For example, 01 02 00 00
                            // gives 0x0201 = 513.
                            int did = ((data[3] & 0xff)) | ((data[4] & 0xff) << 8) | ((data[5] & 0xff) << 16) | ((data[6] & 0xff) << 24);
                            // MAC from bytes 7 to 12, hex-formatted in order and upper-cased.
                            String mac = HexUtil.formatHexString(new byte[]{data[7], data[8], data[9], data[10], data[11], data[12]}).toUpperCase();
                            // Address from bytes 13 and 14, little-endian. A reply shorter than 15
                            // bytes throws here, and the catch reports key_1197.
                            int address = (data[13] & 0xff) | ((data[14] & 0xff) << 8);
                            Log.d(TAG, "parseData() called with: data = [" + data + "] did = [" + did + "] mac = [" + mac + "] address = [" + address + "]");
                            if (callBack != null) {
                                callBack.onProgress(100);

                                callBack.onSendSuccess(did, mac, address);
                            }
                            // The flag is cleared before the B1 10 confirmation is written without
                            // a timeout, since no further reply is expected.
                            isSending.set(false);
                            writeData(getCMDEnd(), false);

                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.onSendFailed(App.getApp().getString(R.string.key_1197));
                            }
                            isSending.set(false);
                        }
                    } else {
                        // A non-zero status byte means the device rejected the data, reported as
                        // key_1198.
                        if (callBack != null) {
                            callBack.onSendFailed(App.getApp().getString(R.string.key_1198));
                        }
                        isSending.set(false);
                    }
                }
            }
        });

    }

    /**
     * Feeds parseData a scripted reply sequence on mHandler: B1 00 after 1 s, which matches no
     * branch, then one C1 ack per packet every second, then a B1 10 success reply after 25 s.
     */
    public void moniData() {//模拟设备应答数据
        final byte[] startAck = {(byte) 0xB1, 0x00};//应答
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parseData(startAck);
            }
        }, 1000);
        for (int i = 0; i < otaPacketParser.getTotal(); i++) {
            final byte[] ack = {(byte) 0xC1, (byte) i};//应答
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseData(ack);
                }
            }, i * 1000 + 1000);
        }
        byte[] head = {(byte) 0xB1, 0x10, 0x00};
        byte[] MeshId = {(byte) 0xfd, (byte) 0x6b, (byte) 0x03, (byte) 0x00};
        byte[] MeshMac = {(byte) 0xa4, (byte) 0xc1, (byte) 0x38, (byte) 0x0c, (byte) 0x9f, (byte) 0x8f};
        byte[] Addr = {(byte) 0x3d, (byte) 0x7e};
        // 3 + 4 + 6 + 2 = 15 bytes, laid out at the offsets parseData reads for the final reply.
        final byte[] test = new byte[15];
        System.arraycopy(head, 0, test, 0, head.length);
        System.arraycopy(MeshId, 0, test, head.length, MeshId.length);
        System.arraycopy(MeshMac, 0, test, head.length + MeshId.length, MeshMac.length);
        System.arraycopy(Addr, 0, test, head.length + MeshId.length + MeshMac.length, Addr.length);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parseData(test);
            }
        }, 25000);
    }


    private static void sleep(long milliseconds) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*文件数据发送完成应答（B1 02）*/
    private byte[] getCMDDataSendEnd() {
        // Sent after the last packet ack with a timeout armed, which the B1 02 or B1 10 reply
        // cancels.
        byte[] cmd = new byte[2];
        cmd[0] = (byte) 0xB1;
        cmd[1] = (byte) 0x02;
        return cmd;
    }

    /*APP 确认收到 Mesh 返回的 MAC 和地址包(B1 10)*/

    private byte[] getCMDEnd() {
        // Written after success with isNeedResponse false, so no timeout is armed.
        byte[] cmd = new byte[2];
        cmd[0] = (byte) 0xB1;
        cmd[1] = (byte) 0x10;
        return cmd;
    }


    /**
     * Writes the start command to the write characteristic. A successful write arms the reply
     * timeout, which the device's B1 01 answer cancels.
     */
    private void setStartSend(BleDevice bleDevice) {
        Log.d(TAG, "setStartSend() called with: bleDevice = [" + bleDevice + "]");
        BleManager.getInstance().write(
                bleDevice,
                "01010203-0405-0607-0809-0a0b0c0d7fdf",
                "01010203-0405-0607-0809-0a0b0c0d7fe0",
                getCMDStart(),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "]");
                        mTimeoutHandler.postDelayed(writeStartTimeoutRunnable, DELAY_MILLIS);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "onWriteFailure() called with: exception = [" + exception + "]");
                        if (callBack != null) {
                            callBack.onSendFailed("onWriteFailure");
                        }
                        isSending.set(false);
                    }
                });
    }

    /**
     * Runs only if no recognized reply cancels it within DELAY_MILLIS. It reports key_1199 and
     * clears the flag but leaves the connection open.
     */
    Runnable writeStartTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (callBack != null) {
                callBack.onSendFailed(App.getApp().getString(R.string.key_1199));
            }
            isSending.set(false);
        }
    };

    /**
     * In DEBUG builds it returns before writing, so no timeout is armed and replies can come only
     * from moniData. It always writes to mBleDevice.
     */
    private void writeData(byte[] data, boolean isNeedResponse) {
        if (ManifestManager.DEBUG) {//测试环境不下发
            return;
        }
        Log.d(TAG, "下发设备数据给新设备 writeData() called with: bleDevice = [" + mBleDevice + "]" + " data=" + HexUtil.formatHexString(data, true));

        BleManager.getInstance().write(
                mBleDevice,
                "01010203-0405-0607-0809-0a0b0c0d7fdf",
                "01010203-0405-0607-0809-0a0b0c0d7fe0",
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "], justWrite = [" + HexUtil.formatHexString(justWrite, true) + "]");
                        if (isNeedResponse) {
                            // Each write that expects a reply queues another runnable, and the
                            // next recognized reply clears all of them with
                            // removeCallbacksAndMessages(null).
                            mTimeoutHandler.postDelayed(writeStartTimeoutRunnable, DELAY_MILLIS);
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "onWriteFailure() called with: exception = [" + exception + "]");
                        if (callBack != null) {
                            callBack.onSendFailed("onWriteFailure");
                        }
                        isSending.set(false);
                    }
                });
    }
}
