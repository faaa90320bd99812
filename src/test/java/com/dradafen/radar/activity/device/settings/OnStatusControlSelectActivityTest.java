/*
 * Sets a two-key panel's power-on state twice through DeviceSettingActivity. The first is a preset
 * chosen from a list dialog. The second is the custom mode, which opens
 * OnStatusControlSelectActivity, where each key is set through its own dialog. Setup matches the
 * virtual-type test: a server on a temporary folder, the panel added through KnownDevices, mesh
 * auto-connect and the settings screen opened for the panel's did. After each save the test checks
 * the bytes under FB:24 and the row's text. The custom screen's result is handed back to settings
 * by hand, because separately built activities do not pass results to each other.
 */
package com.dradafen.radar.activity.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;
import standin.server.StandinServer;

/** The power-on state of a 2-key panel: a preset mode, then the custom mode with one key on and one off. */
@RunWith(RobolectricTestRunner.class)
public class OnStatusControlSelectActivityTest {

    /**
     * A fresh folder per test, given to DeviceSettingActivityTest.server.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        // Stops the server after every test, failed or not.
        StandinServer.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lays the list out in a 1000 x 2000 box so rows are bound, clicks the row at an adapter
     * position, then runs 100 ms of queued work so a dialog or send from the click is in place.
     */
    private static void choose(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    /**
     * Picks a row in the most recently shown dialog's alert_list, so it must directly follow the
     * click that opened that dialog.
     */
    private static void chooseInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog.findViewById(R.id.alert_list), position);
    }

    @Test
    public void presetThenCustomPowerOnState() throws Exception {
        DeviceSettingActivityTest.server(tmp.getRoot());
        StandinRadio.clear();
        KnownDevices.add("{\"mac\":\"A4:C1:38:0B:43:01\",\"pid\":\"00020209000A03\",\"did\":430001,"
                + "\"provisioned\":true,\"meshAddress\":43}");
        StandinDevice panel = StandinRadio.find("A4:C1:38:0B:43:01");
        MeshManager.getInstance().autoConnect();
        idle(1000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("intentCode", 430001);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, open).setup().get();
        idle(6000);
        // The power-on state row; both the preset and the custom path start from it, and its text
        // shows the current choice.
        DeviceSettingItem row = settings.findViewById(R.id.ssi_on_status);

        // second entry: all off (code 2), sent as radar control sub code 0x24
        row.performClick();
        // Position 1 is the second entry; choosing it sends the code at once, without leaving the
        // settings screen.
        chooseInDialog(1);
        idle(2000);
        assertArrayEquals(new byte[]{0x24, 2}, panel.getVendor("FB:24"));
        assertEquals(settings.getString(R.string.cmd_close_all), row.getContent());

        // fourth entry: the custom screen
        idle(100);
        // Reopening the row shows a new dialog, which chooseInDialog finds as the latest one.
        row.performClick();
        chooseInDialog(3);
        // Position 3 starts an activity instead of sending bytes; its intent is captured without
        // being started.
        Intent custom = shadowOf(settings).getNextStartedActivity();
        assertEquals(OnStatusControlSelectActivity.class.getName(), custom.getComponent().getClassName());
        OnStatusControlSelectActivity screen = Robolectric.buildActivity(OnStatusControlSelectActivity.class, custom).setup().get();
        idle(2000);
        RecyclerView keys = screen.findViewById(R.id.rv);
        // Each key row opens a dialog in which position 0 means on and 1 off. Key 1 off and key 2
        // on give the mask 0b10, with bit n standing for key n+1.
        choose(keys, 0);
        chooseInDialog(1); // key 1: off
        choose(keys, 1);
        chooseInDialog(0); // key 2: on
        screen.findViewById(R.id.tb_menu).performClick();
        idle(2000);
        // custom mode 4, key mask: bit 1 (key 2) on
        assertArrayEquals(new byte[]{0x24, 4, 0b10}, panel.getVendor("FB:24"));
        // The screen must report RESULT_OK before the test hands that result to settings.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // receiveResult delivers the captured intent's result to settings as the custom screen
        // finishing would; the row must then read key_0197.
        shadowOf(settings).receiveResult(custom, Activity.RESULT_OK, null);
        assertEquals(settings.getString(R.string.key_0197), row.getContent());
    }
}
