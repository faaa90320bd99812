/*
 * Walks from MainActivity to BleCWRGBLightActivity2 through the home list and checks a light
 * strip's state and controls. Before each test, seed registers one strip with onOff 1, lightness
 * 32767 and temperature 10400, and grants every permission the package requests. The test finds
 * the first visible, non-empty rv_device list, taps its first card and builds the started screen
 * from the intent. It then checks the seek bars against the reported state, moves the brightness,
 * switches the strip off and reads the strip's values back.
 */
package com.dradafen.radar.activity.device.cw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** Home → tap the light strip's card → BleCWRGBLightActivity2, which shows the strip's state and switches and dims it. */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightActivity2Test {

    /**
     * The strip added in seed; its lightness and onOff are read at the end to see what the screen
     * sent.
     */
    private StandinDevice strip;

    @Before
    public void seed() throws Exception {
        StandinRadio.clear();
        strip = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:02\",\"pid\":\"00020204002004\",\"did\":300002,\"provisioned\":true,"
                + "\"meshAddress\":6,\"state\":{\"onOff\":1,\"lightness\":32767,\"temperature\":10400}}]").get(0);
        // the DeviceModel the add flow saves for the strip it found
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(strip), strip.getRssi(),
                strip.scanRecord(null), 0), true);
        // Every permission listed in the package's manifest is granted, so the screens' permission
        // checks pass.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Searches the view tree depth first and returns the first rv_device that is shown and already
     * has children. An rv_device that is hidden or empty is passed over, but its own children are
     * still searched. null means no match.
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
    public void showsReportedStateThenDimsAndSwitchesOff() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        RecyclerView cards = cards(main.getWindow().getDecorView());
        assertNotNull("the strip's card on the home tab", cards);
        // Child 0 is the first card; the strip is the only device seeded, so the card is its own.
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BleCWRGBLightActivity2.class.getName(), intent.getComponent().getClassName());

        BleCWRGBLightActivity2 screen = Robolectric.buildActivity(BleCWRGBLightActivity2.class, intent).setup().get();
        idle(3000);
        // lightness 32767 of 65535 is 50 %; 10400 K on the device's 800..20000 scale is step 19 of 38
        assertEquals(50, screen.sbBrightness.getProgress());
        // (10400 − 800) / (20000 − 800) is exactly half, and half of 38 steps is 19.
        assertEquals(19, screen.sbTemp.getProgress());

        screen.sbBrightness.setProgress(80);
        // The stop-tracking callback is invoked by hand, as a finished drag would invoke it,
        // because that is where the test expects the new brightness to be sent.
        shadowOf(screen.sbBrightness).getOnSeekBarChangeListener().onStopTrackingTouch(screen.sbBrightness);
        idle(2000);
        // 80 % maps back to 80 * 65535 / 100 = 52428 with integer division.
        assertEquals(80 * 65535 / 100, strip.getLightness());

        screen.impOff.performClick();
        idle(2000);
        assertEquals(0, strip.getOnOff());
    }
}
