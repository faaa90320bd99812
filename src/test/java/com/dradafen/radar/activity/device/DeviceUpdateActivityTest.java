/*
 * Puts a firmware file on StandinServer for the panel's product and stores the panel as known with
 * an older version. The test then walks from DeviceSettingActivity's version row into
 * DeviceUpdateActivity and confirms the update. Afterwards it checks the image the radio device
 * received, which is the package without its 128-byte header, and the version DeviceDataManager
 * stored. Waits mix real sleeps with looper advances because part of the work runs off the main
 * looper.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.SpData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;
import standin.server.StandinServer;

/** A newer firmware on the server opens the update screen from the settings hub; the update writes it to the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateActivityTest {

    /**
     * Data directory for the server this test starts.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    /**
     * Polls done up to 200 times, each round sleeping 50 ms of real time and advancing the looper
     * 200 ms, so about 10 s of wall time at most; it returns without failing, leaving the caller's
     * assert to report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void updatesTheDeviceWithTheServersFirmware() throws Exception {
        // firmware package: 128-byte header (version length + 1 at byte 9, version from byte 10), then the image
        byte[] pack = new byte[128 + 8000];
        byte[] v = "T5.00.M00.B003_t06".getBytes(StandardCharsets.US_ASCII);
        // The length byte counts one more than the version string: this 18-character version gives
        // 19.
        pack[9] = (byte) (v.length + 1);
        System.arraycopy(v, 0, pack, 10, v.length);
        // Image bytes are i*13 cut to a byte, a varying pattern, so a wrong offset or a dropped
        // chunk fails the array compare.
        for (int i = 128; i < pack.length; i++) pack[i] = (byte) (i * 13);
        File data = DeviceSettingActivityTest.server(tmp.getRoot());
        // One folder per product id, named for the panel's pid below.
        File dir = new File(data, "firmware/00020209000A03");
        dir.mkdirs();
        Files.write(new File(dir, "V1.0.3.bin").toPath(), pack);
        // The token recorded on the server and the one set in the app match, so the server accepts
        // the app's requests.
        Files.write(new File(data, "tokens.json").toPath(), "{\"tok\":1}".getBytes());
        SpData.getInstance().setToken("tok");
        SPUtil.putSetting("app_developer", true);
        StandinRadio.clear();
        DeviceModel model = KnownDevices.add("{\"mac\":\"A4:C1:38:0B:45:01\",\"pid\":\"00020209000A03\",\"did\":450001,"
                + "\"provisioned\":true,\"meshAddress\":45}");
        // An older version than the server's V1.0.3, saved so the settings screen sees an update
        // is available.
        model.setDeviceVersion("V1.0.0");
        model.save();
        StandinDevice panel = StandinRadio.find("A4:C1:38:0B:45:01");
        MeshManager.getInstance().autoConnect();
        DeviceSettingActivityTest.idle(1000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("intentCode", 450001);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, open).setup().get();
        // The red tip on the version row appears once the screen has found the newer firmware.
        TextView tip = settings.findViewById(R.id.si_version).findViewById(R.id.item_red_small_tip_right);
        waitFor(() -> tip.isShown());
        assertTrue(tip.isShown());
        DeviceSettingActivityTest.idle(100);
        settings.findViewById(R.id.si_version).performClick();
        // The click only records the Intent; the test checks it targets DeviceUpdateActivity and
        // builds that screen from it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeviceUpdateActivity.class.getName(), next.getComponent().getClassName());

        DeviceUpdateActivity update = Robolectric.buildActivity(DeviceUpdateActivity.class, next).setup().get();
        // The screen shows the server's file name, extension included.
        assertEquals("V1.0.3.bin", ((TextView) update.findViewById(R.id.tv_version_now)).getText().toString());
        update.findViewById(R.id.rl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        TextView state = update.findViewById(R.id.tv_update_state);
        // key_0098 is the state text this test treats as a finished update.
        waitFor(() -> update.getString(R.string.key_0098).contentEquals(state.getText()));

        assertEquals(update.getString(R.string.key_0098), state.getText().toString());
        // The device holds exactly bytes 128 to the end of the package, so the header was stripped
        // and nothing else.
        assertArrayEquals(Arrays.copyOfRange(pack, 128, pack.length), panel.getFirmware());
        // The stored version is the file name without ".bin".
        assertEquals("V1.0.3", DeviceSettingActivityTest.stored(450001).getDeviceVersion());
    }
}
