/*
 * Scans for and connects to a BLE device whose name matches SY_IR, enables notifications on
 * characteristic 0x1002, then writes a 20-byte command with the mesh id from MeshManager to
 * characteristic 0x1001. Notifications decide the outcome: an accepted reply stores the device's
 * version and reports success 3 s later, and a rejected one reports ERROR_120. Template messages
 * append values to the device's obj string, and anything else reports ERROR_109. Steps run on a
 * background Handler thread and mStep tracks them. start posts a 15 s timeout, and onSuc and
 * onFail both reset mStep and clear every pending runnable before informing the single
 * OnTaskListener.
 */
package com.dradafen.radar.iot;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.HandlerThread;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.BitUtil;
import com.dradafen.radar.common.Error;
import com.dradafen.radar.iot.mesh.MeshCommandManager;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class AddRemoteControlManager {

    private static final String TAG = "AddRemoteControlManager";

    /**
     * STEP_1 to STEP_3 are set by scan, openNotify and setNetId in that order; onStep checks that
     * each follows its predecessor.
     */
    public static final int STEP_NORMAL = 0;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;
    public static final int STEP_4 = 4;

    /**
     * Atomic because it is changed from BLE library callbacks as well as from runnables on
     * mHandler's thread.
     */
    AtomicInteger mStep = new AtomicInteger(STEP_NORMAL);

    Handler mHandler;

    public static final String UUID_SERVER = "00001000-0000-1000-8000-00805f9b34fb";
    public static final String UUID_WAITE = "00001001-0000-1000-8000-00805f9b34fb";
    public static final String UUID_NOTIFY = "00001002-0000-1000-8000-00805f9b34fb";

    /**
     * Initialises the shared BleManager singleton with 3 reconnects 3500 ms apart and a 3500 ms
     * operation timeout, and starts the HandlerThread that runs the timeout and the delayed steps.
     */
    private AddRemoteControlManager() {
        BleManager.getInstance().init(App.getApp());
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(3, 3500)
                .setOperateTimeout(3500);
        HandlerThread handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 单例
     */
    private static volatile AddRemoteControlManager instance;

    public static AddRemoteControlManager getInstance() {
        if (instance == null) {
            synchronized (AddRemoteControlManager.class) {
                if (instance == null) {
                    instance = new AddRemoteControlManager();
                }
            }
        }
        return instance;
    }

    OnTaskListener mListener;

    /**
     * The 15 s timeout is posted before scanning; when it fires it only reports ERROR_102 and does
     * not disconnect. onSuc or onFail removes it.
     */
    public void start(OnTaskListener listener) {
        mListener = listener;

        mHandler.postDelayed(() ->
                        onFail(Error.ERROR_102.getCodeStr(), App.getApp().getString(R.string.key_1189))
                , 15000);
        scan();
    }

    /**
     * Resets the step and drops the timeout and any queued step or delayed success; the BLE
     * connection itself is left as is.
     */
    public void stop() {
        mStep.set(STEP_NORMAL);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Moves mStep from step - 1 to step. If that fails, onFail resets mStep and reports ERROR_109,
     * yet the listener still gets onStep and the caller carries on. Example: with mStep at 0,
     * onStep(2) reports the error, then passes step 2 to the listener, and openNotify still
     * enables notifications.
     */
    public void onStep(int step) {
        LogUtil.d(TAG, "onStep() called with: step = [" + step + "]");
        if (!mStep.compareAndSet(step - 1, step)) {
            onFail(Error.ERROR_109.getCodeStr(), "current step error");
        }
        if (mListener != null) {
            mListener.onStep(step, null);
        }
    }

    public void onSuc(BleDevice bleDevice) {
        LogUtil.d(TAG, "onSuccess() called with");
        mStep.set(STEP_NORMAL);
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onSuccess(bleDevice);
        }
    }

    /**
     * The text s is only logged and the listener receives a null message. Clearing the Handler
     * also cancels an onSuc still waiting out its 3 s delay.
     */
    public void onFail(String code, String s) {
        LogUtil.d(TAG, "onFail() called with: resultCode = [" + code + "], source = [" + s + "]");
        mStep.set(STEP_NORMAL);
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onFail(code, null);
        }
    }

    private void scan() {
        onStep(STEP_1);
        // Name filter with fuzzy matching and a 5 s scan timeout; the rule is stored on the shared
        // BleManager through initScanRule rather than passed with the scan call.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "SY_IR")
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scanAndConnect(new BleScanAndConnectCallback() {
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

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onConnectSuccess() called with: bleDevice = [" + bleDevice + "], gatt = [" + gatt + "], status = [" + status + "]");
                // Waits 300 ms before enabling notifications; a timeout or failure in the meantime
                // removes this runnable from mHandler.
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
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
            }

            @Override
            public void onScanning(BleDevice result) {
                LogUtil.d(TAG, "onScanning() called with: bleDevice = [" + result + "]");
            }
        });
    }

    /**
     * 打开通知
     */
    private void openNotify(BleDevice device) {
        onStep(STEP_2);
        BleManager.getInstance().notify(
                device,
                UUID_SERVER,
                UUID_NOTIFY,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // Notifications are on before the command is written, so the device's
                        // reply can reach onCharacteristicChanged; the write follows 500 ms later.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setNetId(device);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.d(TAG, "onCharacteristicChanged() called with: data = [" + HexUtil.formatHexString(data, true) + "]");
                        try {
                            // Accepted reply: 20 bytes, 0xA5 0x01 header and 0x01 in byte 3. When
                            // byte 4 is non-zero, bytes 4 to 8 go to
                            // MeshCommandManager.getBleVersion and the result is stored as the
                            // version.
                            if (data.length == 20 && data[0] == (byte) 0xA5 && data[1] == 0x01 && data[3] == 0x01) {
                                if (data[4] != 0) {
                                    byte[] cmd = new byte[5];
                                    System.arraycopy(data, 4, cmd, 0, 5);
                                    String version = MeshCommandManager.getBleVersion(cmd);
                                    device.setVersion(version);
                                }
                                // Success waits 3000 ms, leaving time for template notifications
                                // to be added to obj. Until it runs, mStep keeps its value and the
                                // 15 s timeout stays queued; an onFail in between removes this
                                // runnable.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSuc(device);
                                    }
                                }, 3000);

                            } else if (data.length == 20 && data[0] == (byte) 0xA5 && data[1] == 0x01 && data[3] == 0x02) {
                                // The same header with 0x02 in byte 3 is a refusal, reported as
                                // ERROR_120.
                                onFail(Error.ERROR_120.getCodeStr(), App.getApp().getString(R.string.key_1264));
                            } else if (data[0] == (byte) 0xA5 && data[1] == 0x02) { // 设备通知模板信息
                                // Byte 2 gives the payload length in bytes, with 4-byte entries
                                // from byte 3 on. Example: 8 gives two entries, bytes 3-6 and
                                // 7-10, each converted by BitUtil.bytesToLong and appended with a
                                // trailing comma. A negative length runs no loop, and a length
                                // past the end of the array throws, which the catch below absorbs.
                                int count = data[2];
                                for (int i = 0; i < count / 4; i++) {
                                    // At most 4 entries, bytes 3 to 18, are read: a length of 20
                                    // gives 5 entries but only the first 4 are used.
                                    if (i > 3) {
                                        // 一次最多只有4位
                                        break;
                                    }
                                    byte[] cmd = new byte[4];
                                    System.arraycopy(data, 3 + i * 4, cmd, 0, 4);
                                    long obj = BitUtil.bytesToLong(cmd);
                                    device.setObj(device.getObj() + obj + ",");
                                }
                            } else {
                                // Any other notification fails the flow; this callback does not
                                // check mStep.
                                onFail(Error.ERROR_109.getCodeStr(), App.getApp().getString(R.string.key_1190));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
        );
    }

    /**
     * 把mesh 的NetID(MeshKey)设置给设备
     */
    private void setNetId(BleDevice bleDevice) {
        // A successful write is only logged; the device's answer arrives later through
        // onCharacteristicChanged.
        onStep(STEP_3);
        BleManager.getInstance().write(
                bleDevice,
                UUID_SERVER,
                UUID_WAITE,
                getCmd(MeshManager.getInstance().getMeshId()),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "], justWrite = [" + HexUtil.formatHexString(justWrite, true) + "]");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });
    }


    /**
     * 设置MeshKey的指令
     */
    private byte[] getCmd(byte[] netId) {
        // Builds the 20-byte command: 0xA5, 0x01, byte 2 always 0x04, the id from byte 3 on, and
        // in byte 19 the sum of bytes 1 to 18 modulo 256. Example: id {0x10, 0x20} gives 0x01 +
        // 0x04 + 0x10 + 0x20 = 0x35. An id longer than 17 bytes makes arraycopy throw
        // IndexOutOfBoundsException.
        byte[] data = new byte[20];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x01;
        data[2] = (byte) 0x04;
        System.arraycopy(netId, 0, data, 3, netId.length);
        byte check = 0;
        for (int i = 1; i < data.length - 1; i++) {
            check += data[i];
        }
        data[19] = check;
        return data;
    }

}
