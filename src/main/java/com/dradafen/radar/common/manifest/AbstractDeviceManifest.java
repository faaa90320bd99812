/*
 * Extends the base manifest with per-attribute filter queues, Bluetooth and scene capability
 * flags, group limits and a remote-control marker. Subclasses assign most flags directly in their
 * constructors, since only getters exist for them, and must implement processDeviceState. Filter
 * queues are created lazily by attribute name and live until clearFilterDataQueues empties the
 * map.
 */
package com.dradafen.radar.common.manifest;

import com.dradafen.radar.common.FilterDataQueue;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDeviceManifest extends BaseDeviceManifest {

    public ExtendDeviceConfig extendDeviceConfig;

    public ExtendDeviceConfig getExtendDeviceConfig() {
        return extendDeviceConfig;
    }

    public void setExtendDeviceConfig(ExtendDeviceConfig extendDeviceConfig) {
        this.extendDeviceConfig = extendDeviceConfig;
    }

    /**
     * One queue per attribute name, created on first lookup. Like the other initializers here,
     * this runs after BaseDeviceManifest's constructor has called its init hooks, so a value a
     * hook stores in one of these fields is overwritten; assign them in the subclass constructor
     * instead.
     */
    protected Map<String, FilterDataQueue> mQueues = new HashMap<>();

    protected boolean isRemoteControlDevice = false;

    protected int maxDeviceVirtualCount;

    protected boolean isSupportBleDevice;
    protected boolean isSupportBleGroup;
    protected boolean isSupportBleRCAdd;
    protected boolean haveSceneLight;
    protected boolean haveSceneLightSensor;
    protected boolean haveSceneRelay;

    protected int groupExistMax = -1;
    protected int relationGroupExistMax = -1;
    protected boolean isSupportRelationGroup;

    public boolean isRemoteControlDevice() {
        return isRemoteControlDevice;
    }

    public void setRemoteControlDevice(boolean remoteControlDevice) {
        isRemoteControlDevice = remoteControlDevice;
    }

    public int getMaxDeviceVirtualCount() {
        return maxDeviceVirtualCount;
    }

    public void setMaxDeviceVirtualCount(int maxDeviceVirtualCount) {
        this.maxDeviceVirtualCount = maxDeviceVirtualCount;
    }

    public abstract void processDeviceState(DeviceState rxDeviceState,
                                            DeviceState deviceState);

    public void clearFilterDataQueues() {
        mQueues.clear();
    }

    /**
     * Repeated calls with one name return the same queue, so its state carries over between calls;
     * after clearFilterDataQueues a new, empty queue is made. A null name is a valid HashMap key
     * and gets its own queue.
     */
    public FilterDataQueue getFilterQueueByAttrName(String name) {
        if (mQueues == null) {
            mQueues = new HashMap<>();
        }
        FilterDataQueue queue = mQueues.get(name);
        if (queue == null) {
            queue = new FilterDataQueue();
            mQueues.put(name, queue);
        }
        return queue;
    }


    @Override
    public void clearCacheStatus(int type) {
        // Delegates to the static DeviceState method, so nothing held by this manifest instance is
        // cleared here.
        DeviceState.clearCacheStatus(type);
    }

    public boolean isSupportBleDevice() {
        return isSupportBleDevice;
    }

    public boolean isSupportBleGroup() {
        return isSupportBleGroup;
    }

    public boolean isSupportBleRCAdd() {
        return isSupportBleRCAdd;
    }

    public int getGroupExistMax() {
        return groupExistMax;
    }

    public int getRelationGroupExistMax() {
        return relationGroupExistMax;
    }

    public boolean isHaveSceneLight() {
        return haveSceneLight;
    }

    public boolean isHaveSceneRelay() {
        return haveSceneRelay;
    }

    public boolean isHaveSceneLightSensor() {
        return haveSceneLightSensor;
    }
    public boolean isSupportRelationGroup() {
        return isSupportRelationGroup;
    }
}
