package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The breaker's screen shows the scene and radar state it reports, switches it on and recalls a scene. */
@RunWith(RobolectricTestRunner.class)
public class BreakerActivityTest {

    /**
     * Advances the main looper by ms of virtual time so posted mesh and UI work runs.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsStateSwitchesOnAndRecallsScene() {
        StandinRadio.clear();
        // state: scene index 3 (byte 1), radar on (byte 9)
        StandinDevice breaker = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:21\",\"pid\":\"00020203000B01\",\"did\":300021,"
                + "\"provisioned\":true,\"meshAddress\":21,\"vendor\":{\"E4\":\"01030000000000000001\"}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(breaker), breaker.getRssi(),
                breaker.scanRecord(null), 0), true);
        // The mesh is connected and given 1 s before the screen opens, so the state query has a
        // link to travel over.
        MeshManager.getInstance().autoConnect();
        idle(1000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BreakerActivity.class).putExtra("intentCode", 300021);
        BreakerActivity screen = Robolectric.buildActivity(BreakerActivity.class, open).setup().get();
        idle(2000);
        // Item 3 being checked matches scene index 3 in the reported state, and the selected radar
        // toggle matches radar on.
        assertTrue(screen.mAdapter.getItem(3).itemCheck);
        assertTrue(screen.siRadar.isToggleIconSelected());

        screen.findViewById(R.id.bt_open).performClick();
        idle(1000);
        // radar control (sub code 0x0F): item 8 = on/off
        assertArrayEquals(new byte[]{0x0F, 8, 1}, breaker.getVendor("FB:0F"));

        // Adapter position 1 is expected to send scene 2 in the recall payload and to become the
        // checked item.
        screen.rvScene.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        // item 0x18 = scene 2, recall
        assertArrayEquals(new byte[]{0x0F, 0x18, 2, 1}, breaker.getVendor("FB:0F"));
        assertTrue(screen.mAdapter.getItem(1).itemCheck);
    }
}
