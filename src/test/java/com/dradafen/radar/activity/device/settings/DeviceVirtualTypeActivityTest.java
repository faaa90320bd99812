/*
 * Runs the settings flow for a two-key panel. DeviceSettingActivityTest.server is given a
 * temporary folder, KnownDevices registers the panel, the mesh connects, and DeviceSettingActivity
 * opens for the panel's did. Clicking the key-2 virtual type row starts DeviceVirtualTypeActivity
 * with the slot in CONTROL_TYPE and a value in intentCode1. The test picks the second type and
 * saves from the toolbar menu. It then checks the bytes the panel received, the value stored for
 * the device and the text of the settings row.
 */
package com.dradafen.radar.activity.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.device.DeviceSettingActivityTest;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.ui.DeviceSettingItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;
import standin.server.StandinServer;

/** Key 2 of a 2-key panel becomes a curtain: sent to the device, stored on the device and shown in the hub. */
@RunWith(RobolectricTestRunner.class)
public class DeviceVirtualTypeActivityTest {

    /**
     * A fresh folder per test, deleted afterwards, passed to DeviceSettingActivityTest.server.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        // Runs after each test, including a failed one, so the server does not outlive the test
        // that started it.
        StandinServer.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void keyTwoBecomesACurtain() throws Exception {
        DeviceSettingActivityTest.server(tmp.getRoot());
        StandinRadio.clear();
        KnownDevices.add("{\"mac\":\"A4:C1:38:0B:44:01\",\"pid\":\"00020209000A03\",\"did\":440001,"
                + "\"provisioned\":true,\"meshAddress\":44}");
        // The panel is looked up by MAC so the test can read what the app writes to it.
        StandinDevice panel = StandinRadio.find("A4:C1:38:0B:44:01");
        MeshManager.getInstance().autoConnect();
        idle(1000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("intentCode", 440001);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, open).setup().get();
        // Six seconds of virtual time let the settings screen finish loading the panel before its
        // key-2 row is checked.
        idle(6000);

        DeviceSettingItem row = settings.findViewById(R.id.si_device_virtual_type2);
        // isShown also requires every ancestor to be visible, so this proves the row is actually
        // displayed for a two-key panel.
        assertTrue(row.isShown());
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("CONTROL_TYPE", 0));
        // Kept as max and passed back to getDeviceVirtualTypeWithIndex when reading the stored
        // type.
        int max = next.getIntExtra("intentCode1", 0);
        DeviceVirtualTypeActivity screen = Robolectric.buildActivity(DeviceVirtualTypeActivity.class, next).setup().get();
        RecyclerView types = screen.findViewById(R.id.rv);
        // Forces a measure and layout into a 1000 x 2000 box so the adapter binds rows;
        // findViewHolderForAdapterPosition returns null for a position that was never laid out.
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        types.findViewHolderForAdapterPosition(1).itemView.performClick(); // "Curtain", type 517
        // tb_menu is the save action; the wait lets the send and the finish complete.
        screen.findViewById(R.id.tb_menu).performClick();
        idle(3000);

        // virtual type set (F9, sub code 0x25): slot 2, 517 little-endian
        assertArrayEquals(new byte[]{0x25, 2, 0x05, 0x02}, panel.getVendor("FB:25"));
        assertTrue(screen.isFinishing());
        // The stored model is read at index 1 for key slot 2 and must hold the 517 that was sent.
        assertEquals(517, DeviceSettingActivityTest.stored(440001).getDeviceVirtualTypeWithIndex(1, max));
        // The row's text must be entry 1 of devices_virtual_type_name, the same position picked in
        // the list.
        assertEquals(settings.getResources().getStringArray(R.array.devices_virtual_type_name)[1], row.getContent());
    }
}
