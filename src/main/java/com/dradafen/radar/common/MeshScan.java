package com.dradafen.radar.common;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.telink.ble.mesh.foundation.MeshService;
import com.telink.ble.mesh.foundation.parameter.ScanParameters;
import com.telink.ble.mesh.util.LogUtil;

import java.util.UUID;

/**
 * BLE scans of the add-device and device-data flows, run by the mesh service: the FastBle scan rule
 * (services, MAC, time) becomes the mesh scan's parameters, and MeshManager hands each device found
 * (ScanEvent) to the callback as a BleDevice, then onScanFinished when the time is over.
 */
public class MeshScan {

    private static final String TAG = "MeshScan";

    /** Mesh Provisioning Service (0x1827): unprovisioned nodes */
    public static final UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    /** Mesh Proxy Service (0x1828): provisioned nodes */
    public static final UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");

    private static MeshScan instance;

    private MeshScan() {
    }

    public static synchronized MeshScan getInstance() {
        if (instance == null) {
            instance = new MeshScan();
        }
        return instance;
    }

    public void startScan(BleScanRuleConfig config, BleScanCallback callback) {
        boolean enabled = BleManager.getInstance().isBlueEnable();
        LogUtil.d(TAG, "startScan() called with: enabled = [" + enabled + "], mac = [" + config.getDeviceMac()
                + "], timeout = [" + config.getScanTimeOut() + "]");
        MeshManager.getInstance().setBleScanCallback(callback);
        callback.onScanStarted(enabled);
        if (!enabled) {
            return;
        }
        ScanParameters parameters = new ScanParameters()
                .setServiceUuids(config.getServiceUuids())
                .setMacAddress(config.getDeviceMac())
                .setScanTimeout(config.getScanTimeOut());
        MeshService.getInstance().startScan(parameters);
    }

    public void stopScan() {
        LogUtil.d(TAG, "stopScan() called");
        MeshService.getInstance().stopScan();
        MeshManager.getInstance().setBleScanCallback(null);
    }
}
