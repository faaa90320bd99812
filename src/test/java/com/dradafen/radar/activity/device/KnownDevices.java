package com.dradafen.radar.activity.device;

import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.bean.MeshInfo;
import com.dradafen.radar.iot.mesh.bean.MeshStorageService;
import com.dradafen.radar.iot.mesh.bean.NodeInfo;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.entity.CompositionData;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/**
 * Stores a stand-in device as a known device, the way the add flow stores it: the DeviceModel from
 * DeviceDataManager.createDevice and the node in the current home's mesh (MeshManager.addDevice's node, with a
 * device key of the test's own, since the app's key prefix is a hidden value).
 */
public final class KnownDevices {

    private KnownDevices() {
    }

    public static DeviceModel add(StandinDevice d) {
        BleDevice b = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(d.getMac()), d.getRssi(),
                d.scanRecord(null), 0);
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceModel model = DeviceDataManager.getInstance().createDevice(b, true);
        MeshInfo mesh = MeshManager.getInstance().getCurMesh();
        NodeInfo node = new NodeInfo();
        node.bound = true;
        node.deviceKey = new byte[16];
        java.util.Arrays.fill(node.deviceKey, (byte) d.getMeshAddress());
        node.elementCnt = 1;
        node.macAddress = model.getDeviceMac();
        node.meshAddress = model.getLocalDid();
        node.compositionData = CompositionData.from(MeshStorageService.CPS);
        mesh.nodes.add(node);
        com.telink.ble.mesh.foundation.MeshService.getInstance().getController().updateDeviceKeyMap(node.meshAddress, node.deviceKey);
        MeshManager.getInstance().save();
        return model;
    }

    /** Adds the device to the stand-in radio and stores it as known. */
    public static DeviceModel add(String json) {
        return add(StandinRadio.addDevices("{\"devices\":[" + json + "]}").get(0));
    }
}
