/*
 * Both tests open MainActivity, switch to the My tab and run the looper for 500 ms. The first test
 * checks the device count text. It then checks that the heartbeat item flips the app flag and the
 * stored setting together. The second test exports the home through Share and keeps a copy of the
 * file. It adds a device, then imports the copy through Input, with the file picker's result
 * supplied by the test and the confirm dialog accepted. After the import only the exported device
 * must remain. The @Before load runs before any seeding in both tests.
 */
package com.dradafen.radar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The My tab shows how many devices the home has, and its heartbeat switch stores the new setting. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void loadDevices() {
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
    }

    /**
     * Device i gets id 90700 + i, local id 0x0700 + i and a MAC ending in i as four hex digits.
     * For example, i = 3 gives 90703, 0x0703 and "A4C138070003".
     */
    private static void addDevice(int i, String name) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(90700 + i);
        d.setLocalDid(0x0700 + i);
        d.setDeviceMac(String.format("A4C13807%04X", i));
        d.setProductId("00010204002301");
        d.setDeviceName(name);
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().addDevice(d);
    }

    private static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the My radio button switches the tab. The 500 ms of looper time lets the tab's
        // views fill in before they are read.
        main.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void showsDeviceCountAndTogglesHeartbeat() {
        for (int i = 1; i <= 3; i++) {
            addDevice(i, "Lamp " + i);
        }
        MainActivity main = openMyTab();

        // The text must read exactly "3 devices", matching the three devices seeded above in the
        // current home.
        assertEquals("3 devices", ((TextView) main.findViewById(R.id.tv_device_count)).getText().toString());

        // The starting value is read at run time, so the test holds whichever default is set. It
        // is also the fallback for getSetting, so a missing key would return the old value and
        // fail the assertion.
        boolean before = App.getApp().isHeartBeatEnabled();
        main.findViewById(R.id.item_check_heartbeat).performClick();
        assertEquals(!before, App.getApp().isHeartBeatEnabled());
        assertEquals(!before, SPUtil.getSetting(App.APP_DEVICE_HEART_BEAT, before));
    }

    /** Share writes the home to a JSON file (path shown); Input reads a chosen file back after the user confirms. */
    @Test
    public void exportsHomeAndImportsChosenFile() throws Exception {
        addDevice(1, "Hall");
        // the user allows what Share asks for
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = openMyTab();
        main.findViewById(R.id.si_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Share puts the path of the file it wrote into tv_path, and the test reads the export
        // back from there.
        File exported = new File(((TextView) main.findViewById(R.id.tv_path)).getText().toString());
        assertTrue(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8).contains("\"Hall\""));
        // the copy the user sent elsewhere (the app rewrites its own export file before an import)
        File file = new File(main.getCacheDir(), "received.json");
        Files.copy(exported.toPath(), file.toPath());

        // This device is added after the export, so it is not in the backup. Its absence after the
        // import shows the import replaced the device list rather than merging into it.
        addDevice(2, "Added later");
        main.findViewById(R.id.si_input).performClick();
        // Input starts a picker for a result. The test checks it is a GET_CONTENT request and
        // answers it with the copied file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // The import waits for the confirm dialog, so its OK button is clicked before the results
        // are read.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main.getString(R.string.key_1192), ShadowToast.getTextOfLatestToast());
        // Exactly one device must remain, and it must be "Hall" from the backup.
        assertEquals(1, DeviceDataManager.getInstance().getDBDeviceList().size());
        assertEquals("Hall", DeviceDataManager.getInstance().getDBDeviceList().get(0).getDeviceName());
    }
}
