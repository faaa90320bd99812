/*
 * Waits for mesh login by polling MeshManager.isLogin once a second on a private background
 * thread, with a 30-second limit. delayToConnect starts both the poll and the timeout. Whichever
 * finishes first clears all pending messages, so the other one no longer fires.
 */
package com.dradafen.radar.iot;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.telink.ble.mesh.foundation.MeshService;

public class ConnectHelper {

    private static volatile ConnectHelper instance;
    OnConnectListener mListener;
    private Handler mHandler;

    private ConnectHelper() {
        HandlerThread ht = new HandlerThread("ConnectHelper");
        ht.start();
        // Listener callbacks run on this handler's background thread, not on the main thread.
        mHandler = new Handler(ht.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    if (MeshManager.getInstance().isLogin()) {
                        mHandler.removeCallbacksAndMessages(null);
                        if (mListener != null) {
                            mListener.onConnected();
                        }
                    } else {
                        mHandler.sendEmptyMessageDelayed(100, 1000);
                    }
                } else if (msg.what == 101) {
                    mHandler.removeCallbacksAndMessages(null);
                    if (mListener != null) {
                        mListener.onTimeout();
                    }
                }
            }
        };

    }

    public static ConnectHelper getInstance() {
        if (instance == null) {
            synchronized (ConnectHelper.class) {
                if (instance == null)
                    instance = new ConnectHelper();
            }
        }
        return instance;
    }

    /**直接连*/
    public void connectBle(BleDevice bleDevice) {
        MeshService.getInstance().getController().connect(bleDevice.getDevice());
    }

    /**
     * Replaces any earlier listener, so a poll still pending from an earlier call reports to the
     * new listener.
     */
    public void delayToConnect(OnConnectListener listener) {
        mListener = listener;
        mHandler.sendEmptyMessage(100);
        mHandler.sendEmptyMessageDelayed(101, 30 * 1000);
    }

    public interface OnConnectListener {
        void onConnected();

        void onTimeout();
    }

}
