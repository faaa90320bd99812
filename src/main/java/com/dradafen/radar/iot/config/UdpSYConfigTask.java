package com.dradafen.radar.iot.config;

import android.os.Handler;
import android.text.TextUtils;

import com.telink.ble.mesh.util.LogUtil;

/**
 * Looks for unconfigured Wi-Fi devices on the LAN: sends the device query to the broadcast address
 * (UDPManager.getBroadcastAddress) once a second
 * (for the device SSID when one is given, for each product of the list in QR mode, otherwise for
 * all devices) until stopped. Answers arrive through UDPManager's observers.
 */
public class UdpSYConfigTask {
    private static final String TAG = "UdpSYConfigTask";
    private static final long INTERVAL = 1000;

    private final String mAppointSSID;
    private final Handler mHandler;
    private final int mConfigType;
    private final String mPidList;
    private final BrandResult mBrandResult;
    private boolean running;

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            sendQuery();
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public UdpSYConfigTask(String appointSSID, Handler handler, int configType, String pidList, BrandResult brandResult) {
        mAppointSSID = appointSSID;
        mHandler = handler;
        mConfigType = configType;
        mPidList = pidList;
        mBrandResult = brandResult;
    }

    public void start() {
        LogUtil.d(TAG, "start() called ssid = [" + mAppointSSID + "] type = [" + mConfigType + "]");
        running = true;
        mHandler.removeCallbacks(sendRunnable);
        mHandler.post(sendRunnable);
    }

    public void stopTask() {
        running = false;
        mHandler.removeCallbacks(sendRunnable);
    }

    private void sendQuery() {
        if (!TextUtils.isEmpty(mAppointSSID)) {
            send(SYConfigCmd.getSSIDDeviceInfo(mAppointSSID));
        } else if (mConfigType == DeviceActivator.TYPE_QR_CODE && !TextUtils.isEmpty(mPidList)) {
            for (String pid : mPidList.split(",")) {
                send(SYConfigCmd.getQRDeviceInfo(QRInfo.toQRInfo(pid)));
            }
        } else {
            send(SYConfigCmd.getAllDeviceInfo());
        }
    }

    private void send(byte[] frame) {
        UDPManager.getInstance().send(frame, UDPManager.getBroadcastAddress(), UDPManager.DEVICE_PORT);
    }
}
