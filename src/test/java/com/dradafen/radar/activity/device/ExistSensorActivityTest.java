package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.ui.DeviceSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The presence sensor's screen shows the parameters it reports and sends the whole set back when the user turns it off. */
@RunWith(RobolectricTestRunner.class)
public class ExistSensorActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String content(DeviceSettingItem item) {
        return item.getContentTextView().getText().toString();
    }

    private StandinDevice sensor;

    /** A known presence sensor near the phone, and its screen once it has read the sensor. */
    private ExistSensorActivity openSensor() {
        StandinRadio.clear();
        // state: enabled, sensitivity -30 dBm, delay code 2, distance code 1, learning finished
        sensor = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:31\",\"pid\":\"00020209000D01\",\"did\":300031,"
                + "\"provisioned\":true,\"meshAddress\":31,\"vendor\":{\"E4\":\"01E2020103\"}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(sensor), sensor.getRssi(),
                sensor.scanRecord(null), 0), true);
        MeshManager.getInstance().autoConnect();
        idle(1000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExistSensorActivity.class).putExtra("intentCode", 300031);
        ExistSensorActivity screen = Robolectric.buildActivity(ExistSensorActivity.class, open).setup().get();
        idle(2000);
        return screen;
    }

    @Test
    public void showsReportedParametersAndDisables() {
        ExistSensorActivity screen = openSensor();
        assertTrue(screen.siEnable.isToggleIconSelected());
        assertEquals("-30dBm", content(screen.siSensitivity));
        assertEquals("3min", content(screen.siDelay));
        assertEquals("2.5m-3.5m", content(screen.siDistance));

        screen.siEnable.performClick();
        idle(1000);
        // sub code 0x22: enable 0, then the sensitivity, delay and distance the sensor has
        assertArrayEquals(new byte[]{0x22, 0, (byte) -30, 2, 1}, sensor.getVendor("FB:22"));
        assertFalse(screen.siEnable.isToggleIconSelected());
    }

    /** Confirming the sensitivity picker without scrolling sends back the sensitivity the sensor has. */
    @Test
    public void sensitivityPickerConfirmedUnchangedKeepsSensitivity() {
        ExistSensorActivity screen = openSensor();
        screen.siSensitivity.performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle(1000);
        // sub code 0x22: enable 1, the unchanged -30 dBm, delay and distance as they were
        assertArrayEquals(new byte[]{0x22, 1, (byte) -30, 2, 1}, sensor.getVendor("FB:22"));
        assertEquals("-30dBm", content(screen.siSensitivity));
    }
}
