/*
 * Drives DeviceSettingActivity under Robolectric against StandinServer over HTTP and StandinRadio
 * devices over the mesh, then checks three things: what the device received, what
 * DeviceDataManager stored and what the screen shows. Each mesh test starts through settingsOf. It
 * points the app at the server, clears the radio, stores the device as known through KnownDevices,
 * connects the mesh and opens the screen, advancing the main looper clock so the screen's reads
 * can finish. The server is stopped after every test. The static helpers server, idle and stored
 * are also called from the update test.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.device.settings.PanelIndicatorLightSettingsActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.http.RetrofitManager;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;
import standin.server.StandinServer;

/** The settings hub of a CW strip shows the slow on/off times the device reports, renames it and sets the slow-on time. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    /**
     * A fresh folder per test, handed to StandinServer as its data directory, so files one test
     * writes, such as gateways.json, are not seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, failed ones included, so a server started in one test does not keep
     * running into the next.
     */
    @After
    public void stopServer() {
        StandinServer.stop();
    }

    /** Points the app's server setting at a stand-in server on dataDir; returns it. */
    public static File server(File dataDir) throws Exception {
        // StandinServer.start returns the port it listens on, so the base URL can only be built
        // once the server is up; the URL goes into the DATA_HTTP_URL setting.
        SPUtil.putSetting("DATA_HTTP_URL", "http://127.0.0.1:" + StandinServer.start(dataDir) + "/");
        // Comes after putSetting so that, when RetrofitManager rebuilds, it reads the new URL
        // rather than one set before.
        RetrofitManager.getInstance().reset();
        return dataDir;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then, so delayed
     * posts and timeouts fire without real waiting; work on other threads is not advanced by this.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the text a DeviceSettingItem row shows; the cast throws ClassCastException if id names
     * a view of another type.
     */
    private static String content(DeviceSettingActivity screen, int id) {
        return ((DeviceSettingItem) screen.findViewById(id)).getContent();
    }

    /**
     * Linear search of DeviceDataManager's stored list; returns null when no device has the id,
     * which the delete tests use to prove the device was forgotten, and the first match wins if
     * ids repeat.
     */
    public static DeviceModel stored(int deviceId) {
        for (DeviceModel d : DeviceDataManager.getInstance().getDBDeviceList()) {
            if (d.getDeviceId() == deviceId) return d;
        }
        return null;
    }

    @Test
    public void showsSlowTimesRenamesAndSetsSlowOn() throws Exception {
        // slow-light status (F7, sub code 0x0F): slow on 3 s, slow off 5 s
        DeviceSettingActivity screen = settingsOf("{\"mac\":\"A4:C1:38:0B:41:01\",\"pid\":\"00020204002004\",\"did\":410001,"
                + "\"provisioned\":true,\"meshAddress\":41,\"vendor\":{\"F7:0F\":\"0F0305\"}}", 410001);
        // The radio device behind the stored one, kept to read back the vendor payload it receives
        // later.
        StandinDevice strip = StandinRadio.find("A4:C1:38:0B:41:01");
        // The unit suffix each time row appends, so a reported 3 s shows as "3" followed by this
        // string.
        String seconds = screen.getString(R.string.x0014);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ssi_slow_on).getVisibility());
        // The sync-gateway-address row stays hidden for this product, while the slow-time rows
        // show.
        assertEquals(View.GONE, screen.findViewById(R.id.si_sync_gateway_address).getVisibility());
        assertEquals("3" + seconds, content(screen, R.id.ssi_slow_on));
        assertEquals("5" + seconds, content(screen, R.id.ssi_slow_off));

        // Renaming goes through a dialog; getLatestDialog returns the one this click just opened.
        screen.findViewById(R.id.si_name).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Hall strip");
        edit.findViewById(R.id.alert_ok).performClick();
        // Both the stored model and the row text are checked, so the name was saved and not only
        // displayed.
        assertEquals("Hall strip", stored(410001).getDeviceName());
        assertEquals("Hall strip", content(screen, R.id.si_name));

        // Runs what the rename posted before the next dialog is opened.
        idle(100);
        screen.findViewById(R.id.ssi_slow_on).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker)).setValue(7);
        picker.findViewById(R.id.dialog_ok).performClick();
        // 2000 ms of looper time covers the send through the mesh and the handling of the device's
        // reply.
        idle(2000);
        // slow-light set (F5, sub code 0x0F): 0 = slow on, 7 s
        assertArrayEquals(new byte[]{0x0F, 0, 7}, strip.getVendor("F7:0F"));
        // The row now shows the value picked, 7 s, with the same unit suffix.
        assertEquals("7" + seconds, content(screen, R.id.ssi_slow_on));
    }

    /** A wall panel's indicator light screen sets the LED brightness and mode and shows what the panel reports. */
    @Test
    public void panelIndicatorLightSetsBrightnessAndMode() throws Exception {
        DeviceSettingActivity settings = settingsOf("{\"mac\":\"A4:C1:38:0B:41:02\",\"pid\":\"00020209000C04\",\"did\":410002,"
                + "\"provisioned\":true,\"meshAddress\":43}", 410002);
        StandinDevice panel = StandinRadio.find("A4:C1:38:0B:41:02");
        // The click only records an Intent; Robolectric does not launch it, so the test builds
        // PanelIndicatorLightSettingsActivity from that Intent itself.
        settings.findViewById(R.id.ssi_backlight).performClick();
        PanelIndicatorLightSettingsActivity screen = Robolectric.buildActivity(PanelIndicatorLightSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Gives the new screen time to read the panel and fill its list before rows are clicked.
        idle(500);
        RecyclerView rows = screen.findViewById(R.id.rv);

        rows.getChildAt(0).performClick(); // brightness when on
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker)).setValue(39); // "40"
        picker.findViewById(R.id.dialog_ok).performClick();
        idle(2000);
        rows.getChildAt(3).performClick(); // indicator when off
        idle(500);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list)).getChildAt(1).performClick(); // On
        idle(2000);

        // sub codes 0x43 (brightness: 1 = when on, level) and 0x45 (mode when off) reached the panel
        assertArrayEquals(new byte[]{0x43, 1, 40}, panel.getVendor("F3:43"));
        assertArrayEquals(new byte[]{0x45, 1}, panel.getVendor("F3:45"));
        // The hints show what the screen now holds: 40% brightness for the first row and the
        // cmd_open label for the when-off mode.
        assertEquals("40%", ((TextView) rows.getChildAt(0).findViewById(R.id.item_hint)).getText().toString());
        assertEquals(screen.getString(R.string.cmd_open), ((TextView) rows.getChildAt(3).findViewById(R.id.item_hint)).getText().toString());
    }

    /** One tap on a curtain's motor reversal row sends the reverse command (F9 sub code 8) and shows the new state. */
    @Test
    public void curtainMotorReversalToggleSendsReverse() throws Exception {
        DeviceSettingActivity settings = settingsOf("{\"mac\":\"A4:C1:38:0B:41:03\",\"pid\":\"00020205000106\",\"did\":410003,"
                + "\"provisioned\":true,\"meshAddress\":44}", 410003);
        StandinDevice curtain = StandinRadio.find("A4:C1:38:0B:41:03");
        DeviceSettingItem row = settings.findViewById(R.id.ssi_motor_reversal);
        // The toggle icon inside the row must be visible, so this product's reversal row works as
        // a toggle.
        View toggle = row.findViewById(R.id.item_toggle);
        assertEquals(View.VISIBLE, toggle.getVisibility());

        // The click goes to the whole row, not to the icon, and that alone sends the command.
        row.performClick();
        idle(2000);
        assertArrayEquals(new byte[]{0x08}, curtain.getVendor("FB:08"));
        // After the send the toggle shows as selected.
        assertTrue(row.isToggleIconSelected());
    }

    /** The settings of a known device near the phone, once the mesh is connected and the screen has read the device. */
    private DeviceSettingActivity settingsOf(String device, int deviceId) throws Exception {
        // Order matters: server first, then an empty radio, then the known device, so each test
        // sees only its own device.
        server(tmp.getRoot());
        StandinRadio.clear();
        KnownDevices.add(device);
        // The mesh connection is started before the screen opens, and 1000 ms lets it come up.
        MeshManager.getInstance().autoConnect();
        idle(1000);
        DeviceSettingActivity screen = open(deviceId);
        // 6000 ms of looper time lets the screen finish reading the device, for example the slow
        // times the first test checks.
        idle(6000);
        return screen;
    }

    /**
     * Passes the device id in the "intentCode" extra and takes the activity through create, start
     * and resume with setup(); nothing is idled here, so callers advance the looper themselves.
     */
    private static DeviceSettingActivity open(int deviceId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class).putExtra("intentCode", deviceId);
        return Robolectric.buildActivity(DeviceSettingActivity.class, open).setup().get();
    }

    /**
     * Taps delete and confirms in the dialog it opens; callers idle before checking the outcome.
     */
    private static void confirmDelete(DeviceSettingActivity screen) {
        screen.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
    }

    /**
     * A finished delete shows four signs: the screen is finishing, the device is gone from
     * storage, the latest toast is the key_0174 text and MainActivity was started next.
     */
    private static void assertDeletedAndBackHome(DeviceSettingActivity screen, int deviceId) {
        assertTrue(screen.isFinishing());
        assertNull(stored(deviceId));
        assertEquals(screen.getString(R.string.key_0174), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A mesh device gets a node reset and leaves the network; the app forgets it and goes home. */
    @Test
    public void deleteResetsTheNodeAndForgetsTheDevice() throws Exception {
        DeviceSettingActivity screen = settingsOf("{\"mac\":\"A4:C1:38:0B:42:01\",\"pid\":\"00020209000A03\",\"did\":420001,"
                + "\"provisioned\":true,\"meshAddress\":42}", 420001);
        StandinDevice panel = StandinRadio.find("A4:C1:38:0B:42:01");

        confirmDelete(screen);
        // 3000 ms covers the node reset through the mesh before the checks.
        idle(3000);
        // The radio device is no longer provisioned, so it has left the network.
        assertFalse(panel.isProvisioned());
        assertDeletedAndBackHome(screen, 420001);
    }

    /** A gateway is reset on the server instead; the app forgets it the same way. */
    @Test
    public void deleteOfAGatewayResetsItOnTheServer() throws Exception {
        // Only the server is set up: the gateway goes straight into DeviceDataManager, with no
        // radio device and no mesh node.
        File data = server(tmp.getRoot());
        DeviceModel gateway = new DeviceModel();
        gateway.setDeviceId(420002);
        gateway.setDeviceMac("A4C1380B4202");
        gateway.setProductId("00020412000101");
        gateway.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(gateway);
        DeviceSettingActivity screen = open(420002);
        idle(1000);

        confirmDelete(screen);
        // Part of the delete runs off the main looper, so each round sleeps 50 ms of real time and
        // also advances the looper, for at most 100 rounds (about 5 s), stopping as soon as the
        // screen finishes.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // The id appearing in the server's gateways.json shows the reset request reached the
        // server.
        assertTrue(new String(Files.readAllBytes(new File(data, "gateways.json").toPath())).contains("420002"));
        assertDeletedAndBackHome(screen, 420002);
    }
}
