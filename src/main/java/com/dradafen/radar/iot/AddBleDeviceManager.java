/*
 * Keeps scanning for mesh proxy advertisers through MeshScan in 10 s windows, starting a new
 * window 1 s after each one ends until stop resets mStep to STEP_NORMAL. Each advertisement is
 * filtered four ways: by MAC (already reported), by product id through AppHelper.isBleRCAdd, by
 * the mesh controller's proxy check, and by whether DeviceDataManager already holds a device with
 * the same mesh address and MAC. Each device that passes is reported once to the OnTaskListener as
 * onStep(STEP_1, device). mDeviceMap remembers reported MACs until the next start or stop.
 */
package com.dradafen.radar.iot;

import android.os.Handler;
import android.os.HandlerThread;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.radar.common.MeshScan;
import com.dradafen.radar.common.TimeUtil;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class AddBleDeviceManager {

    private static final String TAG = "AddBleDeviceManager";


    /**
     * STEP_1 both marks an active scan and is the step with which each found device is reported.
     */
    public static final int STEP_NORMAL = 0;
    public static final int STEP_1 = 1;

    /**
     * Any value other than STEP_NORMAL keeps the rescan loop in onScanFinished going.
     */
    AtomicInteger mStep = new AtomicInteger(STEP_NORMAL);

    Handler mHandler;

    public static final String UUID_SERVER = "00001828-0000-1000-8000-00805f9b34fb";

    /**
     * The HandlerThread only runs the delayed rescans; stop removes any that are queued.
     */
    private AddBleDeviceManager() {
        HandlerThread handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 单例
     */
    private static volatile AddBleDeviceManager instance;

    public static AddBleDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AddBleDeviceManager.class) {
                if (instance == null) {
                    instance = new AddBleDeviceManager();
                }
            }
        }
        return instance;
    }

    OnTaskListener mListener;

    /**
     * Time of the last start call; onScanning logs each report's delay since then.
     */
    long curTime;
    /**
     * Clearing mDeviceMap first lets devices reported in an earlier run be reported again.
     */
    public void start(OnTaskListener listener) {
        curTime = System.currentTimeMillis();
        mListener = listener;
        mDeviceMap.clear();
        scan();
    }

    /**
     * mStep goes to STEP_NORMAL so a scan window that ends later schedules no rescan; a rescan
     * already queued is removed before the current scan is stopped.
     */
    public void stop() {
        mStep.set(STEP_NORMAL);
        mHandler.removeCallbacksAndMessages(null);
        mDeviceMap.clear();
        MeshScan.getInstance().stopScan();
    }

    /**
     * Sets mStep unconditionally, with no order check; o is the found BleDevice, or null when
     * scanning begins.
     */
    public void onStep(int step, Object o) {
        LogUtil.d(TAG, "onStep() called with: step = [" + step + "]");
        mStep.set(step);
        if (mListener != null) {
            mListener.onStep(step, o);
        }
    }


    /**
     * MACs of devices reported in this run. Only devices that pass every check are added, so
     * rejected ones are checked again on each advertisement.
     */
    Map<String, BleDevice> mDeviceMap = new HashMap<>();

    private void scan() {
        onStep(STEP_1, null);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(new UUID[]{MeshScan.PROXY_SERVICE_UUID})
                .setScanTimeOut(10000)
                .build();
        MeshScan.getInstance().startScan(scanRuleConfig, mBleScanCallback);
    }

    BleScanCallback mBleScanCallback = new BleScanCallback() {

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            LogUtil.d(TAG, "onScanFinished() called with: scanResultList = [" + scanResultList.size() + "]");
            // Example: a scan started at 0 s ends at about 10 s, the next starts about 1 s later,
            // and so on until stop.
            if ( mStep.get() != AddBleDeviceManager.STEP_NORMAL ) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                                .setServiceUuids(new UUID[]{MeshScan.PROXY_SERVICE_UUID})
                                .setScanTimeOut(10000)
                                .build();
                        MeshScan.getInstance().startScan(scanRuleConfig, mBleScanCallback);
                    }
                }, 1000);
            }
        }

        @Override
        public void onScanStarted(boolean success) {
            LogUtil.d(TAG, "onScanStarted() called with: success = [" + success + "]");
        }

        @Override
        public void onScanning(BleDevice result) {
            if ( mDeviceMap.containsKey(result.getMac()) ) {
                return;
            }
            if ( !AppHelper.isBleRCAdd(result.getPid()) ) {
                return;
            }

            // match is the mesh controller's proxy check on the raw scan record; below, a device
            // is reported only if it matches and is not already stored locally.
            boolean match = MeshService.getInstance().getController().validateProxyAdv(result.getScanRecord());
            DeviceModel device = DeviceDataManager.getInstance().getDeviceForLocalId(result.getMeshAddress());
            // The stored MAC has no colons, so the scanned MAC is compared with them removed:
            // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF.
            boolean isExist = (device != null && device.getDeviceMac().equals(result.getMac().replace(":", "")));

            StringBuilder builder = new StringBuilder();
            builder.append("onScanning() called with: mac = [");
            builder.append(result.getMac());
            builder.append("]");
            builder.append("  meshAdr =[");
            builder.append(result.getMeshAddress());
            builder.append("]");
            builder.append("  isNet = [");
            builder.append(match);
            builder.append("] ");
            builder.append("isExist = [");
            builder.append(isExist);
            if ( device != null ) {
                builder.append("] ");
                builder.append("oldAdr = [");
                builder.append(device.getLocalDid());
            }
            builder.append("]");
            LogUtil.d(TAG, builder.toString());
            if (match && !isExist) {
                mDeviceMap.put(result.getMac(), result);
                onStep(STEP_1, result);
                LogUtil.d(TAG, "onStep() called with: mac = [" + result.getMac() + "]" + " time = " + TimeUtil.formatTime(System.currentTimeMillis()-curTime));
            }
        }
    };

}
