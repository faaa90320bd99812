/*
 * Stores a voice broadcaster with a reported state, names two automations and drives
 * LocalVoiceActivity. It checks the labels built from the reported state, then binds a card slot
 * and a voice row to automations through a list dialog and sets the insert-card delay through a
 * picker. Each action is checked twice: in the vendor payload the radio device received and in the
 * text the screen shows.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The voice broadcaster shows the state the device reports, binds a card slot and a voice slot to automations and sets the insert-card delay. */
@RunWith(RobolectricTestRunner.class)
public class LocalVoiceActivityTest {

    /**
     * Advances the paused main looper's clock so posted and delayed tasks run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives the list a fixed 1080x1920 size and lays it out so view holders exist, then returns
     * the row at position; it throws if that position does not fit in that height.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Row position of the latest dialog's automation list. */
    private static void pick(int position) {
        // Clicks the row, then idles 1000 ms so the send to the device completes before the caller
        // asserts.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), position).performClick();
        idle(1000);
    }

    /**
     * Uses device id 300040, the did the radio device was given, and idles 1000 ms so the screen
     * can read the device.
     */
    private static LocalVoiceActivity open() {
        LocalVoiceActivity activity = Robolectric.buildActivity(LocalVoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalVoiceActivity.class).putExtra("intentCode", 300040)).setup().get();
        idle(1000);
        return activity;
    }

    @Test
    public void showsTheDeviceStateBindsSlotsAndSetsTheCardDelay() {
        StandinDevice voice = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0F:00:40\",\"pid\":\"00010215000201\","
                + "\"did\":300040,\"provisioned\":true,\"meshAddress\":40,\"vendor\":{\"E4\":\"0F030000000400000000000000\"}}]}").get(0);
        KnownDevices.add(voice);
        // Names automations 2 and 4, so the labels checked below are built from these names.
        AutoMeshHelper.getInstance().getAutoMesh(2).setName("Welcome");
        AutoMeshHelper.getInstance().getAutoMesh(4).setName("Lights on");
        MeshManager.getInstance().autoConnect();
        idle(1000);
        LocalVoiceActivity activity = open();
        // the state the device reports (E4): insert-card delay 1.5 s, remove-card delay 3, card-in scene 2 -> automation 4
        assertEquals(String.format(activity.getString(R.string.key_1028), "1.5"), activity.btnDelay.getText().toString());
        assertEquals(String.format(activity.getString(R.string.key_1025), 3), activity.btnDelay1.getText().toString());
        assertEquals(String.format(activity.getString(R.string.key_1024), AutoMeshHelper.getInstance().getAutoMeshName(4)),
                activity.btnScene1.getText().toString());

        // card-in scene 1 (slot 1) -> automation 2 (list position 1); F5 sub code 0x42: slot, automation id
        activity.btnScene.performClick();
        idle(500);
        // List position 1 picks automation 2, so the list runs one ahead of the position.
        pick(1);
        assertArrayEquals(new byte[]{0x42, 1, 2}, voice.getVendor("F7:42"));
        assertEquals(String.format(activity.getString(R.string.key_1023), AutoMeshHelper.getInstance().getAutoMeshName(2)),
                activity.btnScene.getText().toString());

        // first voice row (slot 3) -> automation 4
        row(activity.rv, 0).findViewById(R.id.item_content).performClick();
        idle(500);
        // Position 3 picks automation 4, the same one-ahead mapping as for the card slot.
        pick(3);
        assertArrayEquals(new byte[]{0x42, 3, 4}, voice.getVendor("F7:42"));
        // The voice row's text is built by getAutoMeshName2, not by the formats the buttons use.
        assertEquals(AppHelper.getAutoMeshName2(AutoMeshHelper.getInstance().getAutoMesh(4)),
                ((TextView) row(activity.rv, 0).findViewById(R.id.item_content)).getText().toString());

        // insert-card delay 2.5 s, sent in tenths (F5 sub code 0x49, type 1)
        activity.btnDelay.performClick();
        idle(500);
        ((NumberPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setValue(25);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle(1000);
        // The picker value 25 goes out unchanged as the third byte, and the label divides it by
        // ten to show "2.5".
        assertArrayEquals(new byte[]{0x49, 1, 25}, voice.getVendor("F7:49"));
        assertEquals(String.format(activity.getString(R.string.key_1028), "2.5"), activity.btnDelay.getText().toString());
    }
}
