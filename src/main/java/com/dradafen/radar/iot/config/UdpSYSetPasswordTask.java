/*
 * Generates the device's credentials once, when the task is built: a 16-character random password
 * and a creation time. While the sending flag is set, it resends the same set-password frame on
 * the handler every INTERVAL milliseconds. start and stopTask turn that flag on and off and clear
 * the handler's queue. The getters give the password, mesh address, broker and timestamp to
 * whatever code handles the device's answer, so it can match them against what was sent.
 */
package com.dradafen.radar.iot.config;

import android.os.Handler;

import com.dradafen.radar.manager.SpData;
import com.telink.ble.mesh.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Configures one found device: sends it the set-password frame (its new random password, user,
 * time zone, mesh address and MQTT broker) once a second until stopped. The device's answer
 * arrives through UDPManager's observers.
 */
public class UdpSYSetPasswordTask {
    private static final String TAG = "UdpSYSetPasswordTask";
    private static final long INTERVAL = 1000;

    private final String mDeviceId;
    private final String mDeviceIp;
    private final Handler mHandler;
    private final String mTimeZone;
    private final int mAddress;
    private final MqttInfo mMqttInfo;
    private final String mPwd;
    private final long mTimestamp;
    /**
     * Checked at the top of each run, so a run the handler had already queued returns after
     * stopTask without sending or rescheduling itself.
     */
    private final AtomicBoolean sending = new AtomicBoolean(false);

    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (!sending.get()) {
                return;
            }
            // The user id is read again on each send, but the password stays the one made in the
            // constructor, so every retry carries the same password.
            byte[] frame = SYConfigCmd.setDevicePwd(mDeviceId, String.valueOf(SpData.getInstance().getUserId()), mPwd, mTimeZone, mAddress, mMqttInfo);
            UDPManager.getInstance().send(frame, mDeviceIp, UDPManager.DEVICE_PORT);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public UdpSYSetPasswordTask(String deviceId, String deviceIp, Handler handler, String timeZone, int address, MqttInfo mqttInfo) {
        mDeviceId = deviceId;
        mDeviceIp = deviceIp;
        mHandler = handler;
        mTimeZone = timeZone;
        mAddress = address;
        mMqttInfo = mqttInfo;
        // Made once per task; building a new task for the same device gives it a different
        // password.
        mPwd = StringUtil.getRandomString(16);
        mTimestamp = System.currentTimeMillis();
    }

    public void start() {
        LogUtil.d(TAG, "start() called deviceId = [" + mDeviceId + "] ip = [" + mDeviceIp + "]");
        sending.set(true);
        // Removing any pending run first stops a repeated start from leaving two runnables that
        // each reschedule themselves, which would double the send rate.
        mHandler.removeCallbacks(sendRunnable);
        mHandler.post(sendRunnable);
    }

    public void stopTask() {
        sending.set(false);
        mHandler.removeCallbacks(sendRunnable);
    }

    public AtomicBoolean getSending() {
        return sending;
    }

    public String getPwd() {
        return mPwd;
    }

    public int getAddress() {
        return mAddress;
    }

    public MqttInfo getMqttInfo() {
        return mMqttInfo;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
