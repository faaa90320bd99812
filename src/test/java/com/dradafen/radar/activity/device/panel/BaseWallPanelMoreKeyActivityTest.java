/*
 * Exercises BaseWallPanelMoreKeyActivity for a wall panel. open registers a panel, connects and
 * builds the screen for the panel's did. The first test checks how the panel's E4 hex becomes
 * device attributes and key colors, then taps two keys and reads each switch payload and the new
 * color. The second test renames a key through its long-press menu and a name dialog. It then
 * opens a new screen for the same did to see that the name is still shown.
 */
package com.dradafen.radar.activity.device.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.common.manifest.DeviceState;
import com.dradafen.radar.common.manifest.DeviceStateAttrKey;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The wall switch panel screen switches a key of the device and shows the key state the device reports. */
@RunWith(RobolectricTestRunner.class)
public class BaseWallPanelMoreKeyActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Resolves a color resource to the int that getCurrentTextColor returns, so text colors can be
     * compared directly.
     */
    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    /**
     * Shared setup for both tests: registers the panel, connects, idles, and opens the screen by
     * the panel's did.
     */
    private BaseWallPanelMoreKeyActivity open(StandinDevice panel) {
        KnownDevices.add(panel);
        MeshManager.getInstance().autoConnect();
        idle(1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWallPanelMoreKeyActivity.class)
                .putExtra("intentCode", panel.getDid());
        BaseWallPanelMoreKeyActivity activity = Robolectric.buildActivity(BaseWallPanelMoreKeyActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    @Test
    public void tappingKeysSwitchesThemOnTheDevice() {
        // key 1 on, all keys switch keys (E4: keys' on bits 4-7, key types bits 0-3 of byte 1); LED on: mode 1 level 5,
        // LED off: mode 0 level 10; key 1 levels 10 (bits 2-8) and 20 (bits 9-15): (20 << 9) | (10 << 2) = 0x2828
        StandinDevice panel = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0C:00:15\",\"pid\":\"00010209000C04\","
                + "\"did\":300015,\"provisioned\":true,\"meshAddress\":21,\"vendor\":{\"E4\":\"1000850A2828000000000000\"}}]}").get(0);
        BaseWallPanelMoreKeyActivity activity = open(panel);
        Map<String, String> state = DeviceDataManager.getInstance().getDeviceForId(300015).getDeviceAttrs();
        // The third byte 0x85 splits into mode 1 in bit 7 and level 5 in the low bits; the fourth
        // byte 0x0A is mode 0, level 10.
        assertEquals("5", state.get(DeviceStateAttrKey.LED_ON_LUM));
        assertEquals("1", state.get(DeviceStateAttrKey.LED_ON_MODE));
        assertEquals("10", state.get(DeviceStateAttrKey.LED_OFF_LUM));
        assertEquals("0", state.get(DeviceStateAttrKey.LED_OFF_MODE));
        assertEquals("21", state.get(DeviceState.KEY_STATE1));      // 10 << 1 | on
        assertEquals("41", state.get(DeviceState.KEY_B_STATE1));    // 20 << 1 | on
        TextView key1 = activity.findViewById(R.id.tv_1);
        // The second key tested is tv_3, not tv_2; its payload below carries key index 1.
        TextView key2 = activity.findViewById(R.id.tv_3);
        // Key 1 is reported on and drawn in colorAccent, and an off key is drawn in text_unselect,
        // so the text color shows the on/off state.
        assertEquals(color(R.color.colorAccent), key1.getCurrentTextColor());
        assertEquals(color(R.color.text_unselect), key2.getCurrentTextColor());

        key1.performClick();
        idle(1000);
        // F1 sub code 1: key index 0 to off; the screen shows the state the device answered
        assertArrayEquals(new byte[]{1, 0, 0}, panel.getVendor("F3:01"));
        assertEquals(color(R.color.text_unselect), key1.getCurrentTextColor());

        key2.performClick();
        idle(1000);
        // Key 2 was off, so the tap sends index 1 with state 1, and its color turns to
        // colorAccent.
        assertArrayEquals(new byte[]{1, 1, 1}, panel.getVendor("F3:01"));
        assertEquals(color(R.color.colorAccent), key2.getCurrentTextColor());
    }

    @Test
    public void renamingASwitchKeyKeepsTheName() {
        StandinDevice panel = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0C:00:16\",\"pid\":\"00010209000C04\","
                + "\"did\":300016,\"provisioned\":true,\"meshAddress\":22,\"vendor\":{\"E4\":\"000005850000000000000000\"}}]}").get(0);
        BaseWallPanelMoreKeyActivity activity = open(panel);
        TextView key4 = activity.findViewById(R.id.tv_4);
        key4.performLongClick();
        idle(500);
        Dialog menu = ShadowDialog.getLatestDialog();
        // The rename entry is found by its x_panel_rename text with clickText.
        clickText(menu.getWindow().getDecorView(), activity.getString(R.string.x_panel_rename));
        idle(500);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_name)).setText("Hall");
        edit.findViewById(R.id.alert_ok).performClick();
        idle(500);
        assertEquals("Hall", key4.getText().toString());
        // kept for the next visit
        activity.finish();
        // A bare Intent holding only intentCode is used, so the name must come from what the first
        // screen stored rather than from its views.
        BaseWallPanelMoreKeyActivity again = Robolectric.buildActivity(BaseWallPanelMoreKeyActivity.class,
                new Intent().putExtra("intentCode", 300016)).setup().get();
        idle(500);
        assertEquals("Hall", ((TextView) again.findViewById(R.id.tv_4)).getText().toString());
    }

    /**
     * Walks the tree depth first to the first TextView whose text equals text, then climbs to the
     * nearest clickable view, which may be the TextView itself. It returns that view's
     * performClick result, or false when no view matches.
     */
    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            android.view.View v = view;
            while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
            return v.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
