/*
 * Drives the home screen and the radar light screen under Robolectric against a light registered
 * in StandinRadio and saved through DeviceDataManager. It checks what the screen shows from the
 * light's reported state and what the radar switch writes back. seed runs before the test: it
 * resets the radio, registers the light, stores its device record and grants the permissions the
 * app requests. The test then finds the light's card in the home list and follows the intent the
 * click starts. It builds RadarLightActivity from that intent and advances the main looper before
 * each group of assertions so queued work has run.
 */
package com.dradafen.radar.activity.device.radar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Home → tap the radar light's card → RadarLightActivity, which shows the state the light reports and switches its radar. */
@RunWith(RobolectricTestRunner.class)
public class RadarLightActivityTest {

    /**
     * The registered light; the test compares what getVendor returns under a key with the bytes
     * the radar switch is expected to send.
     */
    private StandinDevice radar;

    @Before
    public void seed() throws Exception {
        // Called statically, so it resets state shared across tests before this light is added;
        // the home list is then expected to hold this light's card at position 0.
        StandinRadio.clear();
        // the light reports scene 2 (byte 1), radar on (byte 9) and sensitivity 200 (byte 10)
        radar = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:01\",\"pid\":\"00020204002301\",\"did\":300001,"
                + "\"provisioned\":true,\"meshAddress\":5,\"vendor\":{\"E4\":\"01020000000000000001C8\"}}]").get(0);
        // the DeviceModel the add flow saves for the light it found
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(radar), radar.getRssi(),
                radar.scanRecord(null), 0), true);
        // Grants every permission the package declares, read from its own PackageInfo, so
        // permission checks on the screens under test pass without a request dialog.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * Advances the paused main looper by the given virtual time, running posted and delayed tasks
     * that fall due within it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search of the view tree for the first visible rv_device RecyclerView that
     * already has child views, or null if none. Requiring children skips any rv_device list that
     * is hidden or still empty.
     */
    private static RecyclerView cards(View view) {
        if (view.getId() == R.id.rv_device && view.isShown() && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = cards(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsReportedStateAndSwitchesRadarOff() {
        // setup() runs the activity through create, start, resume and visible, so the home layout
        // is attached before the looper is idled.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        RecyclerView cards = cards(main.getWindow().getDecorView());
        assertNotNull("the light's card on the home tab", cards);
        // Robolectric records the started intent instead of launching the screen, so the test
        // builds RadarLightActivity from that intent itself.
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RadarLightActivity.class.getName(), intent.getComponent().getClassName());

        RadarLightActivity screen = Robolectric.buildActivity(RadarLightActivity.class, intent).setup().get();
        idle(3000);
        // Position 2 of the scene adapter is expected checked for the scene the light reports.
        assertTrue(screen.mAdapter.getItem(2).itemCheck);
        assertTrue(screen.siRadar.isToggleIconSelected());
        assertEquals("200", screen.siSensitivity.getContentTextView().getText().toString());

        // The radar is on at this point, so the tap must turn it off: after the wait the light
        // holds the switch command and the icon is no longer selected.
        screen.siRadar.performClick();
        idle(3000);
        // radar control (F9, sub code 0x0F): item 5 = radar switch, 0 = off
        assertArrayEquals(new byte[]{0x0F, 5, 0}, radar.getVendor("FB:0F"));
        assertTrue(!screen.siRadar.isToggleIconSelected());
    }
}
