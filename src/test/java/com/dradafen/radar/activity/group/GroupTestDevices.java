package com.dradafen.radar.activity.group;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.telink.ble.mesh.foundation.MeshService;

import org.litepal.LitePal;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/**
 * Known devices for the group tests, stored as KnownDevices stores them (the way the add flow does); then the
 * app connects to the mesh as after an add.
 */
final class GroupTestDevices {

    private GroupTestDevices() {
    }

    static List<DeviceModel> add(String json) {
        // a fresh radio and the app's lists reloaded from an empty store (singletons and the store outlive a test)
        StandinRadio.clear();
        LitePal.deleteAll(DeviceModel.class);
        LitePal.deleteAll(GroupModel.class);
        MeshService.getInstance().idle(true);
        GroupDataManager.getInstance().initDBGroup();
        DeviceDataManager.getInstance().initDBDevice();
        List<StandinDevice> devices = StandinRadio.addDevices(json);
        List<DeviceModel> models = new ArrayList<>();
        for (StandinDevice d : devices) {
            models.add(KnownDevices.add(d));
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
