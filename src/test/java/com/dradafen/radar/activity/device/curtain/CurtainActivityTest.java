/*
 * Opens CurtainActivity for one curtain whose reported state comes from its E4 vendor hex, and
 * checks the percentage shown. It then taps close and stop and reads what reached the device under
 * key FB:08. The stop tap also checks the spacing between commands: its payload is absent 100 ms
 * after the tap and present 1700 ms after close.
 */
package com.dradafen.radar.activity.device.curtain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.iot.mesh.MeshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The curtain screen shows the position the curtain reports and sends open/close/stop to it. */
@RunWith(RobolectricTestRunner.class)
public class CurtainActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsPositionAndSendsCommandsOneAtATime() {
        // stopped (2), 30 % closed, not reversed, no error, run time 10000 ms
        StandinDevice curtain = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0D:00:16\",\"pid\":\"00010205000106\","
                + "\"did\":300026,\"provisioned\":true,\"meshAddress\":26,\"vendor\":{\"E4\":\"021E000010270000\"}}]}").get(0);
        KnownDevices.add(curtain);
        MeshManager.getInstance().autoConnect();
        idle(1000);
        CurtainActivity activity = Robolectric.buildActivity(CurtainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurtainActivity.class).putExtra("intentCode", 300026)).setup().get();
        idle(1000);
        // The device reports 30 % closed (0x1E) and the screen shows 100 − 30 = 70 %.
        assertEquals("70%", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());

        activity.findViewById(R.id.imp_close).performClick();
        idle(200);
        // vendor F9 sub code 8: state 0 = close
        assertArrayEquals(new byte[]{8, 0, -1, -1, -1}, curtain.getVendor("FB:08"));

        // a second command within 2 s waits until 1.5 s after the first one
        activity.findViewById(R.id.imp_stop).performClick();
        idle(100);
        // 100 ms after the stop tap the last payload is still the close one, so stop has been held
        // back.
        assertArrayEquals(new byte[]{8, 0, -1, -1, -1}, curtain.getVendor("FB:08"));
        // 200 + 100 + 1400 = 1700 ms after close, past the 1.5 s mark, stop (state 2) has been
        // sent.
        idle(1400);
        assertArrayEquals(new byte[]{8, 2, -1, -1, -1}, curtain.getVendor("FB:08"));
    }
}
