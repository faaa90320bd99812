/*
 * Checks ThermostatNewActivity against a thermostat registered with StandinRadio, whose reported
 * values the inline comment lists. The device is added through KnownDevices and reached by mesh
 * auto-connect before the screen opens for its did. The test reads the setpoint and room
 * temperature the screen shows. It then presses the raise button, the third fan speed and btn_hot,
 * with half a second of looper time after each. After each press it compares the bytes stored
 * under FB:0B with what that press should send.
 */
package com.dradafen.radar.activity.device.thermostat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** The thermostat screen shows the temperatures the device reports and sends setpoint, fan speed and mode to it. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatNewActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void setpointFanSpeedAndModeReachTheDevice() {
        // on, mode 2, fan 2 (0x25); room 26, setpoint 24
        StandinDevice thermostat = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0E:00:17\",\"pid\":\"0001020A000902\","
                + "\"did\":300027,\"provisioned\":true,\"meshAddress\":27,\"vendor\":{\"E4\":\"251A001800\"}}]}").get(0);
        // Here addDevices is given an object with a devices array, and the returned device is
        // passed to KnownDevices directly.
        KnownDevices.add(thermostat);
        MeshManager.getInstance().autoConnect();
        idle(1000);
        ThermostatNewActivity activity = Robolectric.buildActivity(ThermostatNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThermostatNewActivity.class).putExtra("intentCode", 300027)).setup().get();
        idle(1000);
        // tv_temperature must show the setpoint 24 and tv_current_temperature the room value 26.
        TextView setpoint = activity.findViewById(R.id.tv_temperature);
        assertEquals("24", setpoint.getText().toString());
        assertEquals("26", ((TextView) activity.findViewById(R.id.tv_current_temperature)).getText().toString());

        // One press sends a step-up command rather than an absolute value, and the screen moves
        // from 24 to 25.
        activity.findViewById(R.id.btn_add).performClick();
        idle(500);
        // vendor F9 sub code 0x0B: step (9), type 1, up (2)
        assertArrayEquals(new byte[]{0x0B, 9, 1, 2}, thermostat.getVendor("FB:0B"));
        assertEquals("25", setpoint.getText().toString());

        activity.findViewById(R.id.btn_speed3).performClick();
        idle(500);
        // Each press overwrites FB:0B, so the assertion sees only the latest command, item 6 with
        // value 3.
        assertArrayEquals(new byte[]{0x0B, 6, 3}, thermostat.getVendor("FB:0B"));
        // The pressed speed button becomes selected, so the screen updates its own state as well
        // as sending.
        assertTrue(activity.findViewById(R.id.btn_speed3).isSelected());

        activity.findViewById(R.id.btn_hot).performClick();
        idle(500);
        // btn_hot sends item 5 with value 2.
        assertArrayEquals(new byte[]{0x0B, 5, 2}, thermostat.getVendor("FB:0B"));
    }
}
