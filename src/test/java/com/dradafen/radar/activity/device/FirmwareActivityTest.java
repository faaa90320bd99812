/*
 * Serves two firmware files from StandinServer and opens FirmwareActivity. It checks that the
 * newer file is offered, downloaded into the app's external files folder on confirm, and later
 * deleted from MainActivity's My tab. The server is set up inline here, writing the same
 * DATA_HTTP_URL setting and resetting RetrofitManager.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.http.RetrofitManager;
import com.dradafen.radar.manager.SpData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * My tab → firmware: the newest package the server offers is shown, downloaded on confirm into the app's files, and
 * the My tab's "clear firmware" deletes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        StandinServer.stop();
    }

    /**
     * Same polling as the update test, except idle() runs only tasks already due and does not move
     * the clock.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsTheNewestPackageAndClearDeletesIt() throws Exception {
        File data = tmp.newFolder("server");
        File firmware = new File(data, "firmware");
        firmware.mkdirs();
        byte[] newest = new byte[9000];
        // A varying byte pattern, so a truncated or shifted download fails the compare.
        for (int i = 0; i < newest.length; i++) newest[i] = (byte) (i * 7);
        Files.write(new File(firmware, "app_V1.10.bin").toPath(), newest);
        // Comparing versions as numbers makes 1.10 newer than 1.9; as plain strings app_V1.9.bin
        // would sort last, so showing app_V1.10.bin proves a numeric compare.
        Files.write(new File(firmware, "app_V1.9.bin").toPath(), new byte[6000]);
        Files.write(new File(data, "tokens.json").toPath(), "{\"tok\":1}".getBytes());
        SPUtil.putSetting("DATA_HTTP_URL", "http://127.0.0.1:" + StandinServer.start(data) + "/");
        RetrofitManager.getInstance().reset();
        SpData.getInstance().setToken("tok");

        FirmwareActivity activity = Robolectric.buildActivity(FirmwareActivity.class).setup().get();
        TextView now = activity.findViewById(R.id.tv_version_now);
        waitFor(() -> "app_V1.10.bin".contentEquals(now.getText()));
        assertEquals("app_V1.10.bin", now.getText().toString());

        activity.findViewById(R.id.rl_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // The download is expected under the file's own name in getExternalFilesDir(null).
        File local = new File(App.getApp().getExternalFilesDir(null), "app_V1.10.bin");
        TextView state = activity.findViewById(R.id.tv_update_state);
        // key_0430 is the state text this test treats as a finished download.
        waitFor(() -> activity.getString(R.string.key_0430).contentEquals(state.getText()));
        assertEquals(activity.getString(R.string.key_0430), state.getText().toString());
        assertArrayEquals(newest, Files.readAllBytes(local.toPath()));

        // My tab → clear firmware
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the My tab, then idles 500 ms so its rows exist before clicking.
        main.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // No idle follows the click: the file is already gone, and the toast reports one file
        // cleared.
        main.findViewById(R.id.si_clear_fw).performClick();
        assertFalse(local.exists());
        assertEquals(App.getApp().getString(R.string.key_1203, 1), ShadowToast.getTextOfLatestToast());
    }
}
