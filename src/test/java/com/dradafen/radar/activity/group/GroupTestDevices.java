package com.dradafen.radar.activity.group;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.mesh.bean.MeshStorageService;
import com.dradafen.radar.iot.mesh.bean.NodeInfo;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.entity.CompositionData;
import com.telink.ble.mesh.foundation.MeshService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/**
 * Known devices for the group tests, stored the way the add flow (J19) stores them: the DeviceModel of
 * DeviceDataManager.createDevice and the node MeshManager.addDevice puts in the mesh, with a device key of the
 * test's own (the app's key prefix is a hidden value); then the app connects to the mesh as after an add.
 */
final class GroupTestDevices {

    private GroupTestDevices() {
    }

    static List<DeviceModel> add(String json) {
        // a fresh radio and the app's lists reloaded from its store (singletons outlive a test)
        StandinRadio.clear();
        MeshService.getInstance().idle(true);
        GroupDataManager.getInstance().initDBGroup();
        DeviceDataManager.getInstance().initDBDevice();
        List<StandinDevice> devices = StandinRadio.addDevices(json);
        List<DeviceModel> models = new ArrayList<>();
        for (StandinDevice d : devices) {
            DeviceModel model = DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(d),
                    d.getRssi(), d.scanRecord(null), 0), true);
            NodeInfo node = new NodeInfo();
            node.bound = true;
            node.deviceKey = new byte[16];
            java.util.Arrays.fill(node.deviceKey, (byte) d.getMeshAddress());
            node.elementCnt = 1;
            node.macAddress = model.getDeviceMac();
            node.meshAddress = model.getLocalDid();
            node.compositionData = CompositionData.from(MeshStorageService.CPS);
            MeshManager.getInstance().getCurMesh().nodes.add(node);
            MeshService.getInstance().getController().updateDeviceKeyMap(node.meshAddress, node.deviceKey);
            MeshManager.getInstance().save();
            models.add(model);
        }
        MeshManager.getInstance().autoConnect();
        idle(1000);
        return models;
    }

    /** The group GroupAddActivity stores after its lights subscribed to the address (type 1). */
    static GroupModel group(String name, int address, List<DeviceModel> members) {
        List<MeshSubscribe.GroupSub> subs = new ArrayList<>();
        for (DeviceModel d : members) {
            MeshSubscribe.GroupSub sub = new MeshSubscribe.GroupSub();
            sub.meshAddress = d.getLocalDid();
            sub.groupAddress = address;
            sub.subResult = true;
            subs.add(sub);
        }
        return GroupDataManager.getInstance().createGroup(name, address, members.get(0).getProductId(), subs, 1);
    }

    /** Runs the main looper while the stand-ins answer from their own threads. */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
