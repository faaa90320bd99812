/*
 * Drives LumActivity end to end under Robolectric. One provisioned sensor is seeded with its
 * vendor state given as hex, then registered through DeviceDataManager together with two groups,
 * and the mesh is connected before the screen is opened by the sensor's did. The test checks the
 * readings and settings on screen against that hex. Clicking the group setting opens a dialog
 * list, and picking a row must put a vendor payload on the sensor and change the shown group. The
 * main looper is idled after each step so queued work has run before the asserts.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.ui.DeviceSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The lux sensor's screen shows the readings and settings it reports, and binds it to a group the user picks. */
@RunWith(RobolectricTestRunner.class)
public class LumActivityTest {

    /**
     * Runs main-looper tasks due within the next ms milliseconds of simulated time; each action is
     * followed by a call so posted replies and UI updates land before the asserts.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String content(DeviceSettingItem item) {
        return item.getContentTextView().getText().toString();
    }

    @Test
    public void showsReportedValuesAndBindsGroup() {
        // Starts from an empty StandinRadio so only the sensor added below is present.
        StandinRadio.clear();
        // state: lux 20 (x5), illuminance 30, threshold 35 %, step 4, interval 2 (x30 s), bound group 0xC001 (LE)
        StandinDevice sensor = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:41\",\"pid\":\"00020208100101\",\"did\":300041,"
                + "\"provisioned\":true,\"meshAddress\":41,\"vendor\":{\"E4\":\"141E23040201C0\"}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(sensor), sensor.getRssi(),
                sensor.scanRecord(null), 0), true);
        // Both groups share one pid; the sensor reports 0xC001, which is Hall's address, so
        // siGroup must read Hall before any tap.
        GroupDataManager.getInstance().createGroup("Hall", 0xC001, "00020204002301", new ArrayList<>(), 0);
        GroupDataManager.getInstance().createGroup("Porch", 0xC002, "00020204002301", new ArrayList<>(), 0);
        MeshManager.getInstance().autoConnect();
        idle(1000);

        // The screen is opened with the same did, 300041, that the seed JSON gives the sensor.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LumActivity.class).putExtra("intentCode", 300041);
        LumActivity screen = Robolectric.buildActivity(LumActivity.class, open).setup().get();
        idle(2000);
        // tvHumidity shows the lux field scaled: 0x14 is 20, and 20 times 5 is 100.
        assertEquals("100", screen.tvHumidity.getText().toString());
        assertEquals(30, screen.sbIlluminance.getProgress());
        assertEquals("35%", content(screen.siThreshold));
        assertEquals("4", content(screen.siStep));
        // Interval 2 in units of 30 s gives 60, shown with an S suffix.
        assertEquals("60S", content(screen.siInterval));
        assertEquals("Hall", content(screen.siGroup));

        screen.siGroup.performClick();
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView groups = dialog.findViewById(R.id.alert_list);
        // row 0 is "not bound", then the groups in order
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(1000);
        // radar control sub code 0x18 with the group address, low byte first, reached the sensor
        assertArrayEquals(new byte[]{0x18, 0x02, (byte) 0xC0}, sensor.getVendor("FB:18"));
        // The label switches to the picked group; the idle above lets that update run.
        assertEquals("Porch", content(screen.siGroup));
    }
}
