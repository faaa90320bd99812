/*
 * Tests the mesh-device scan screen in three ways: adding one listed device, reaching a filtered
 * scan through the type menu and guide, and denying permissions. Each test first clears
 * StandinRadio and loads it with device records from JSON. It also resets the shared
 * ViewDataHelper before building ScanMeshDeviceActivity. The scan's results are read from the
 * activity's deviceAdapter after the main looper is advanced 11 s. The add test expects the flow
 * to stop with a NumberFormatException raised inside MeshManager.addDevice. It then checks what
 * was done before that point, on the radio device and in DeviceDataManager.
 */
package com.dradafen.radar.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dradafen.radar.R;
import com.dradafen.radar.iot.ViewDataHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.telink.ble.mesh.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/**
 * The scan lists the unprovisioned devices of a known type; tapping one runs the GATT handshake (the device
 * takes the phone's mesh id), stores the DeviceModel and reaches MeshManager.addDevice, where the hidden device-key
 * placeholder stops the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanMeshDeviceActivityTest {

    @Test
    public void scanListsNewDeviceAndTapAddsItUpToTheDeviceKey() throws InterruptedException {
        // Granting location and Bluetooth permissions up front lets the scan start without a
        // permission request. The third test leaves them out so that it reaches that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        StandinRadio.clear();
        // The two records share one product id and differ in provisioned and meshAddress. The
        // unprovisioned one, at mesh address 3, is the device the test adds, and its did 100002
        // and mac are what the stored model is checked against.
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:20\",\"pid\":\"00020204002004\",\"did\":100002,"
                + "\"provisioned\":false,\"meshAddress\":3},"
                + "{\"mac\":\"A4:C1:38:0B:2F:21\",\"pid\":\"00020204002004\",\"did\":100003,\"provisioned\":true,\"meshAddress\":4}]");
        // ViewDataHelper is a singleton whose state can outlive one test, so its add-device value
        // is cleared before the scan screen is built.
        ViewDataHelper.getInstance().setAddDevice(null);
        ScanMeshDeviceActivity activity = Robolectric.buildActivity(ScanMeshDeviceActivity.class).setup().get();
        // Advances 11 s of virtual time, so scan callbacks and delayed work due in that span have
        // run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        // only the device that advertises the provisioning service is listed
        assertEquals(1, activity.deviceAdapter.getData().size());
        // The listed device's title must be the key_1004 string; the filtered scan in the second
        // test expects key_1005 for the other product id.
        assertEquals(activity.getString(R.string.key_1004), activity.deviceAdapter.getItem(0).itemTitle);

        // Clicking the first row starts the handshake, which is expected to throw
        // NumberFormatException out of a looper idle. The loop runs at most 50 rounds of a 100 ms
        // idle and a 10 ms sleep, so reaching fail() means the exception never came.
        activity.rvDevice.getChildAt(0).performClick();
        try {
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            fail("the add flow passed the device-key placeholder");
        } catch (NumberFormatException e) {
            // Walks the stack from the throwing frame outward to the first frame in MeshManager,
            // which must be addDevice, so an exception raised elsewhere in the flow does not pass.
            StackTraceElement top = null;
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().equals(MeshManager.class.getName())) { top = el; break; }
            }
            assertEquals("addDevice", top.getMethodName());
        }
        // StandinRadio finds the device by its mac without colons. Its recorded mesh id must equal
        // the phone's mesh id from MeshManager, rendered as hex.
        StandinDevice device = StandinRadio.find("A4C1380B2F20");
        assertEquals(Arrays.bytesToHexString(MeshManager.getInstance().getMeshId(), ""), device.getMeshId());
        // The model was stored before addDevice threw, and its local did 3 is the listed device's
        // meshAddress.
        DeviceModel stored = DeviceDataManager.getInstance().getDeviceForId(100002);
        assertNotNull(stored);
        assertEquals(3, stored.getLocalDid());
        assertEquals("A4C1380B2F20", stored.getDeviceMac());
    }

    /** tb_menu → type menu → "4-key panel" → guide (DeviceGuideActivity2) → OK → a scan that lists only 4-key panels. */
    @Test
    public void typeMenuGuideAndFilteredScan() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        StandinRadio.clear();
        // The radio holds one device of each product id, with no provisioned field, and the scan
        // reached through the guide must list exactly one of them.
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:30\",\"pid\":\"00020209000C03\",\"did\":100010,\"meshAddress\":20},"
                + "{\"mac\":\"A4:C1:38:0B:2F:31\",\"pid\":\"00020204002004\",\"did\":100011,\"meshAddress\":21}]");
        ViewDataHelper.getInstance().setAddDevice(null);
        ScanMeshDeviceActivity first = Robolectric.buildActivity(ScanMeshDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // tb_menu opens a popup. The application shadow keeps the latest PopupWindow, and item_2
        // in its content is the entry that leads to the guide.
        first.findViewById(R.id.tb_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_2).performClick();
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(DeviceGuideActivity2.class.getName(), guide.getComponent().getClassName());

        DeviceGuideActivity2 guideScreen = Robolectric.buildActivity(DeviceGuideActivity2.class, guide).setup().get();
        // Advances 500 ms so work the guide posts on opening has run before OK is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        guideScreen.findViewById(R.id.bt_ok).performClick();
        Intent scan = shadowOf(guideScreen).getNextStartedActivity();
        // The second scan is built from the intent the guide started. After 11 s it lists a single
        // device titled key_1005, while the same radio holds two.
        ScanMeshDeviceActivity second = Robolectric.buildActivity(ScanMeshDeviceActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, second.deviceAdapter.getData().size());
        assertEquals(second.getString(R.string.key_1005), second.deviceAdapter.getItem(0).itemTitle);
    }

    /** Denying the location/Bluetooth permissions the scan asks for shows the failure page instead of the scan page. */
    @Test
    public void deniedPermissionsShowTheFailurePage() {
        // No permissions are granted here, so building the screen leads to a permission request,
        // which the activity shadow records.
        StandinRadio.clear();
        ViewDataHelper.getInstance().setAddDevice(null);
        ScanMeshDeviceActivity activity = Robolectric.buildActivity(ScanMeshDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // Robolectric does not answer permission requests itself. The test builds a result array
        // as long as the requested list, fills it with PERMISSION_DENIED, and calls the callback
        // with the recorded request code.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After the denial and a 1 s idle, the failure layout is visible and the scan layout is
        // GONE, not merely invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_config_fail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_scan).getVisibility());
    }
}
