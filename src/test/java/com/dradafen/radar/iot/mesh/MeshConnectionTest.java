package com.dradafen.radar.iot.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.manifest.DeviceStateAttrKey;
import com.dradafen.radar.iot.mesh.bean.NodeInfo;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.radio.StandinRadio;

/** The main screen auto-connects to the mesh, the connection bar says so, and device status updates the device. */
@RunWith(RobolectricTestRunner.class)
public class MeshConnectionTest {

    @Test
    public void connectsAndStatusNotificationsUpdateTheKnownDevice() {
        // a light the app added earlier: its mesh node and its device row, as the add flow leaves them
        NodeInfo node = new NodeInfo();
        node.meshAddress = 2;
        node.macAddress = "A4C1380B2F1E";
        node.deviceKey = new byte[16];
        node.elementCnt = 1;
        node.bound = true;
        MeshManager.getInstance().getCurMesh().nodes.add(node);
        MeshManager.getInstance().save();
        MeshManager.getInstance().init();
        DeviceModel light = new DeviceModel();
        light.setDeviceId(100001);
        light.setLocalDid(2);
        light.setDeviceMac("A4C1380B2F1E");
        light.setProductId("00020208100101");
        light.setDeviceName("light-1");
        light.setHomeId(1);
        light.setRoomId(2);
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceDataManager.getInstance().addDevice(light);
        // the light itself, switched on, near the phone
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:1E\",\"pid\":\"00020208100101\",\"provisioned\":true,"
                + "\"meshAddress\":2,\"state\":{\"onOff\":1}}]");

        shadowOf(App.getApp()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(MeshManager.getInstance().isLogin());
        View bar = main.findViewById(R.id.rl_state);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(main.getString(R.string.key_0339), ((TextView) main.findViewById(R.id.tv_state)).getText().toString());
        // heartbeat polling (on by default) asked every node for its on/off state; the light's answer is on the device
        DeviceModel known = DeviceDataManager.getInstance().getDeviceForLocalId(2);
        assertTrue(known.getLocalStatus());
        assertEquals("1", known.getDeviceAttrs().get(DeviceStateAttrKey.STATUS));
    }
}
