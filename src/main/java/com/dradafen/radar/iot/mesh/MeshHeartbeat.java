/*
 * Tracks mesh devices by address and marks one offline once its heartbeats stop. Each
 * setMeshHeartbeat call resets that address's miss count and schedules a delayed message whose
 * what field is the address, on a private handler thread. If no newer heartbeat replaces that
 * message, the handler counts a miss and reschedules. On the third miss it marks the device model
 * offline and posts an event. The public methods and the handler share timeoutMap under one
 * instance lock.
 */
package com.dradafen.radar.iot.mesh;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dradafen.radar.common.event.EventMsgObjFactory;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeshHeartbeat {
    private static final String TAG = "MeshHeartbeat";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MeshHeartbeat instance;
    private Handler timeoutHandler;
    /**
     * Milliseconds per miss period, so with no heartbeat a device goes offline after three
     * periods, 99000 ms.
     */
    private int heartTimeOut = 33000;
    /**
     * Maps each mesh address to the number of periods it has missed since its last heartbeat.
     */
    private Map<Integer, Integer> timeoutMap = new HashMap<>();

    public static MeshHeartbeat getInstance() {
        if (instance == null) {
            synchronized (MeshHeartbeat.class) {
                if (instance == null) {
                    instance = new MeshHeartbeat();
                }
            }
        }
        return instance;
    }

    public MeshHeartbeat() {
        HandlerThread thread = new HandlerThread("heartbeat timeout thread");
        thread.start();
        timeoutHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Locks the outer instance, the same monitor the synchronized public methods
                    // use, so map updates from both threads don't interleave.
                    synchronized (MeshHeartbeat.this) {
                    int meshAddress = msg.what;
                    Integer timeoutCount = timeoutMap.get(meshAddress);
                    // A null count means the address was cleared, so a message that was already
                    // queued is ignored.
                    if (timeoutCount != null) {
                        timeoutCount++;
                        LogUtil.d(TAG, "MeshHeartbeat timeoutHandler : meshAddress -- " + meshAddress + " timeoutCount -- " + timeoutCount);
                        // For example, the first firing after a heartbeat makes the count 1 and
                        // re-arms, the second makes it 2 and re-arms, and the third falls through
                        // to the offline branch.
                        if (timeoutCount == 1 || timeoutCount == 2) {
                            timeoutMap.put(meshAddress, timeoutCount);
                            sendEmptyMessageDelayed(meshAddress, heartTimeOut);
                        } else if (timeoutCount >= 3) {
                            // three missed heartbeats: mark the device offline
                            timeoutMap.remove(meshAddress);
                            // Removing any queued message for this address keeps no further
                            // counting going after the device is declared offline.
                            removeMessages(meshAddress);
                            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForLocalId(meshAddress);
                            if (deviceModel != null) {
                                deviceModel.setLocalStatus(false);
                                EventBus.getDefault().post(EventMsgObjFactory
                                        .createEventMsgObj(102)
                                        .append(deviceModel.getDeviceId())
                                        .append(false)
                                        .appendSourceFrom("#MeshHeartbeat")
                                );
                            }
                        }
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

    }


    /**
     * Removing the pending message first leaves only one timer queued per address, so frequent
     * heartbeats keep pushing the deadline forward.
     */
    public synchronized void setMeshHeartbeat(int meshAddress) {
        LogUtil.d(TAG, "MeshHeartbeat setMeshHeartbeat : meshAddress -- " + meshAddress);
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
        timeoutHandler.sendEmptyMessageDelayed(meshAddress, heartTimeOut);
    }

    /**
     * Cancels the timer but keeps the entry at zero, so nothing fires until setMeshHeartbeat
     * schedules again.
     */
    public synchronized void deleteMeshHeartbeat(int meshAddress) {
        Log.d(TAG, "deleteMeshHeartbeat() called with: meshAddress = [" + meshAddress + "]");
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
    }

    /**
     * Removing all callbacks and messages drops every address's pending timer along with the
     * counts.
     */
    public synchronized void clearMeshHeartbeat() {
        timeoutMap.clear();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

}
