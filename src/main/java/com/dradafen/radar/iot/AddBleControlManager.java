/*
 * Pairs one BLE device in three ordered steps on a background Handler thread. It connects, enables
 * notifications on the fixed notification characteristic, then writes a 20-byte command carrying
 * the mesh id from MeshManager. The device answers through a notification, which either reports
 * success (possibly with a new mesh address) or failure, and the device is disconnected either
 * way. mStep records the current step and onStep only moves it forward by one. Every failure,
 * success or stop resets it to STEP_NORMAL and clears all pending Handler work, including the 15 s
 * timeout posted by start. Progress and results go to the single OnTaskListener given to start.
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
import com.clj.fastble.utils.HexUtil;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.Error;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class AddBleControlManager {

    private static final String TAG = "AddBleControlManager";

    /**
     * Steps must come in this order: onStep(n) only succeeds when mStep holds n - 1, so STEP_1
     * follows STEP_NORMAL and STEP_3 follows STEP_2.
     */
    public static final int STEP_NORMAL = 0;
    public static final int STEP_1 = 1;
    public static final int STEP_2 = 2;
    public static final int STEP_3 = 3;

    /**
     * Atomic because it is read and changed from the BLE library callbacks as well as from
     * runnables on mHandler's thread.
     */
    AtomicInteger mStep = new AtomicInteger(STEP_NORMAL);

    /**
     * Runs the 15 s timeout and the delayed openNotify and setNetId steps;
     * removeCallbacksAndMessages(null) in onSuc, onFail and stop drops all of them at once.
     */
    Handler mHandler;

    public static final String UUID_SERVICE = "01010203-0405-0607-0809-0a0b0c0d7fdf";
    public static final String UUID_WRITE_CHARACTERISTIC = "01010203-0405-0607-0809-0a0b0c0d7fe0";
    public static final String UUID_NOTIFICATION_CHARACTERISTIC = "01010203-0405-0607-0809-0a0b0c0d7fe1";

    /**
     * Initialises the shared BleManager with the application context, up to 3 reconnects 3500 ms
     * apart and a 3500 ms operation timeout. The HandlerThread started here lives as long as the
     * singleton.
     */
    private AddBleControlManager() {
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
    private static volatile AddBleControlManager instance;

    /**
     * Double-checked locking; the volatile instance field keeps another thread from seeing a
     * partly built manager.
     */
    public static AddBleControlManager getInstance() {
        if (instance == null) {
            synchronized (AddBleControlManager.class) {
                if (instance == null) {
                    instance = new AddBleControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overwritten by each start, so only the latest caller hears about steps, success and failure;
     * while null, events are only logged.
     */
    OnTaskListener mListener;


    /**
     * mStep must be STEP_NORMAL here, or the first onStep reports ERROR_109. The 15 s failure is
     * queued before connecting; it also disconnects the device. Whichever of onSuc or onFail runs
     * first removes it.
     */
    public void start(BleDevice result, OnTaskListener listener) {
        mListener = listener;
        mHandler.postDelayed(() -> {
                    onFail(Error.ERROR_102.getCodeStr(), App.getApp().getString(R.string.key_1189));
                    BleManager.getInstance().disconnect(result);
                }
                , 15000);
        connect(result);

    }

    /**
     * Resets the step and cancels the timeout and any pending delayed step; it does not disconnect
     * the device or cancel BLE operations already issued.
     */
    public void stop() {
        mStep.set(STEP_NORMAL);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Advances mStep from step - 1 to step. Example: with mStep at 1, onStep(2) sets 2 and
     * notifies the listener; with mStep at 0, onStep(2) fails, onFail resets to 0 and reports
     * ERROR_109, and the listener gets no onStep. Callers detect this by reading mStep afterwards.
     */
    public void onStep(int step) {
        LogUtil.d(TAG, "onStep() called with: step = [" + step + "]");
        if (!mStep.compareAndSet(step - 1, step)) {
            onFail(Error.ERROR_109.getCodeStr(), "current step error");
            return;
        }
        if (mListener != null) {
            mListener.onStep(step, null);
        }
    }

    /**
     * Resets the step and cancels the pending timeout before telling the listener, so the timeout
     * can no longer report a failure or disconnect the device.
     */
    public void onSuc(BleDevice bleDevice) {
        LogUtil.d(TAG, "onSuccess() called with");
        mStep.set(STEP_NORMAL);
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onSuccess(bleDevice);
        }
    }

    /**
     * The text s is only logged; the listener receives a null message with the error code.
     * Clearing the Handler here also keeps any queued later step from running after a failure.
     */
    public void onFail(String code, String s) {
        LogUtil.d(TAG, "onFail() called with: resultCode = [" + code + "], source = [" + s + "]");
        mStep.set(STEP_NORMAL);
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.onFail(code, null);
        }
    }


    private void connect(BleDevice result) {
        onStep(STEP_1);
        // A rejected STEP_1 has already reset mStep to STEP_NORMAL, so this check ends the flow
        // without connecting.
        if (mStep.get() != STEP_1) {
            return;
        }
        BleManager.getInstance().connect(result, new BleScanAndConnectCallback() {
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
                // Fails only while still at step 1; if the flow has moved on or was reset by the
                // timeout, a late connect failure is ignored.
                if (mStep.get() == STEP_1) {
                    onFail(Error.ERROR_109.getCodeStr(), String.valueOf(exception));
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtil.d(TAG, "onConnectSuccess() called with: bleDevice = [" + bleDevice + "], gatt = [" + gatt + "], status = [" + status + "]");
                // Waits 300 ms before enabling notifications; the runnable sits in mHandler's
                // queue, so a timeout or failure in the meantime removes it.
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
        // Stops here if step 2 was rejected, for example when the connection succeeded only after
        // the timeout had already reset mStep.
        if (mStep.get() != STEP_2) {
            return;
        }
        BleManager.getInstance().notify(
                device,
                UUID_SERVICE,
                UUID_NOTIFICATION_CHARACTERISTIC,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // Notifications are on before the command is written, so the device's
                        // reply can reach onCharacteristicChanged; the write follows 500 ms later
                        // on mHandler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setNetId(device);
                            }
                        }, 500);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        if (mStep.get() == STEP_2) {
                            onFail(Error.ERROR_109.getCodeStr(), String.valueOf(exception));
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        LogUtil.d(TAG, "onCharacteristicChanged() called with: data = [" + HexUtil.formatHexString(data, true) + "]");
                        // A reply counts as success only if it is 20 bytes long, starts with 0xA5
                        // 0x01 and has 0x01 in byte 3; byte 2 is not checked. Any other
                        // notification fails the flow, the device is disconnected in both cases,
                        // and this callback does not check mStep.
                        if (data.length == 20 && data[0] == (byte) 0xA5 && data[1] == 0x01 && data[3] == 0x01) {
                            if (data[4] != 0) {
                                // Bytes 4 and 5 form a big-endian address, masked with 0xff so
                                // they are not sign-extended: 0x01, 0x2C gives 256 + 44 = 300. A
                                // zero in byte 4 keeps the old mesh address even when byte 5 is
                                // non-zero.
                                int address = ((data[4] & 0xff) << 8) | (data[5] & 0xff);
                                LogUtil.d(TAG, "old address = " + device.getMeshAddress() + " new address = " + address);
                                device.setMeshAddress(address);
                            }
                            // onSuc runs before the disconnect, so the listener gets the device
                            // with its updated mesh address and the timeout is already cancelled.
                            onSuc(device);
                            BleManager.getInstance().disconnect(device);
                        } else {
                            onFail(Error.ERROR_109.getCodeStr(), App.getApp().getString(R.string.key_1190));
                            BleManager.getInstance().disconnect(device);
                        }
                    }
                }
        );
    }

    /**
     * 把mesh 的NetID(MeshKey)设置给设备
     */
    private void setNetId(BleDevice bleDevice) {
        // A successful write is only logged, and its outcome comes later through the
        // notification. A failed write fails the flow.
        onStep(STEP_3);
        // Stops here if step 3 was rejected and mStep was reset.
        if (mStep.get() != STEP_3) {
            return;
        }
        BleManager.getInstance().write(
                bleDevice,
                UUID_SERVICE,
                UUID_WRITE_CHARACTERISTIC,
                getCmd(MeshManager.getInstance().getMeshId()),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.d(TAG, "onWriteSuccess() called with: current = [" + current + "], total = [" + total + "], justWrite = [" + HexUtil.formatHexString(justWrite, true) + "]");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        if (mStep.get() == STEP_3) {
                            onFail(Error.ERROR_109.getCodeStr(), String.valueOf(exception));
                        }
                    }
                });
    }


    /**
     * 设置MeshKey的指令
     */
    private byte[] getCmd(byte[] netId) {
        // Builds the 20-byte command: 0xA5, 0x01, the id length, the id from byte 3 on, zeros
        // after it, and a checksum in byte 19. Example: id {0x10, 0x20} gives 0x01 + 0x02 + 0x10 +
        // 0x20 = 0x33 in byte 19. An id over 17 bytes makes arraycopy throw
        // IndexOutOfBoundsException, and a 17-byte id loses its last byte to the checksum.
        byte[] data = new byte[20];
        data[0] = (byte) 0xA5;
        data[1] = (byte) 0x01;
        data[2] = (byte) netId.length;
        System.arraycopy(netId, 0, data, 3, netId.length);
        byte check = 0;
        // Sums bytes 1 to 18, skipping the 0xA5 header and the checksum slot; byte addition wraps,
        // so the result is the sum modulo 256.
        for (int i = 1; i < data.length - 1; i++) {
            check += data[i];
        }
        data[19] = check;
        return data;
    }

}
