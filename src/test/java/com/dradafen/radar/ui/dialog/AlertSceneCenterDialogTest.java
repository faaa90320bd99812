package com.dradafen.radar.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.mesh.MeshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The all-lights scene panel broadcasts its settings to the whole mesh and keeps a setting once it went out. */
@RunWith(RobolectricTestRunner.class)
public class AlertSceneCenterDialogTest {

    /**
     * Advances the main looper in 100 ms steps, so delayed posts queued during idling also run.
     * The time rounds up to whole steps: 150 ms gives two steps.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void cyclePickedInPanelGoesToAllLightsAndIsStored() {
        StandinRadio.clear();
        // Adds a light that is already provisioned at mesh address 9; StandinRadio.find then gives
        // the radio's copy, whose received messages are checked at the end.
        KnownDevices.add("{\"mac\":\"A4:C1:38:0B:09:01\",\"pid\":\"00010204002301\",\"did\":90001,"
                + "\"provisioned\":true,\"meshAddress\":9}");
        StandinDevice light = StandinRadio.find("A4:C1:38:0B:09:01");
        // Connects before the main screen opens, so the panel can send at once.
        MeshManager.getInstance().autoConnect();
        idle(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);

        main.findViewById(R.id.tv_scene).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.si_cycle).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker)).setValue(11);
        picker.findViewById(R.id.dialog_ok).performClick();
        idle(3000);

        // 0x2A gradient cycle, 12 hours, to all nodes (no group response: unacknowledged, sub code 0x0F)
        assertArrayEquals(new byte[]{0x0F, 0x2A, 12}, light.getVendor("FB:0F"));
        // 24 is only the default for a missing key, so reading 12 shows the value was written.
        assertEquals(12, SPUtil.get(App.getApp(), "DATA_ALL_CYCLE", 24));
        assertEquals(main.getString(R.string.key_0214), ShadowToast.getTextOfLatestToast());
    }
}
