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
import com.dradafen.radar.iot.KeySceneHelper;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The 8-key scene panel shows the bindings the device reports, binds a key to a scene and cancels a binding. */
@RunWith(RobolectricTestRunner.class)
public class Control8keyActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Measures and lays out at 1080x1920 on every call so view holders exist; the same helper
     * serves the screen list and dialog lists.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the item_hint text of a row, which shows a key's current binding.
     */
    private static String hint(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.item_hint)).getText().toString();
    }

    /** Taps row position of the latest dialog's list. */
    private static void pick(int position) {
        row(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), position).performClick();
        idle(1000);
    }

    @Test
    public void showsBindsAndCancelsKeyScenes() {
        // key/scene table (F8 sub code 0x15): key 1 -> scene 3 of all devices (0xFFFF), other keys empty
        StandinDevice panel = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0F:00:31\",\"pid\":\"00010209000F01\","
                + "\"did\":300031,\"provisioned\":true,\"meshAddress\":31,\"vendor\":{\"FB:15\":\"1513FFFF"
                + "000000000000000000000000000000000000000000\"}}]}").get(0);
        KnownDevices.add(panel);
        MeshManager.getInstance().autoConnect();
        idle(1000);
        Control8keyActivity activity = Robolectric.buildActivity(Control8keyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Control8keyActivity.class).putExtra("intentCode", 300031)).setup().get();
        idle(1000);
        // all is the label for the all-devices target, and scene names come from
        // buildNormalList(0, 1), where index 2 is scene 3 and index 4 is scene 5.
        String all = activity.getString(R.string.key_0378);
        String scene3 = SceneHelper.getInstance().buildNormalList(0, 1).get(2).getName();
        String scene5 = SceneHelper.getInstance().buildNormalList(0, 1).get(4).getName();
        RecyclerView rv = activity.findViewById(R.id.rv_device);
        assertEquals(all + "-" + scene3, hint(rv, 0));
        // An unbound key shows the key_0348 text.
        assertEquals(activity.getString(R.string.key_0348), hint(rv, 1));

        // key 2: all devices, scene 5
        row(rv, 1).performClick();
        idle(500);
        // The first dialog's entry 0 is the all-devices target, and the second dialog's entry 4 is
        // scene 5.
        pick(0);
        pick(4);
        // F9 sub code 0x0F: 0x26, key, scene, group address high byte first
        assertArrayEquals(new byte[]{0x0F, 0x26, 2, 5, (byte) 0xFF, (byte) 0xFF}, panel.getVendor("FB:0F"));
        assertEquals(all + "-" + scene5, hint(rv, 1));
        // After binding, the list read with arguments 300031 and 2 is expected to hold two
        // entries.
        assertEquals(2, KeySceneHelper.getInstance().getSceneList(300031, 2).size());

        // key 1: cancel
        idle(1100);
        row(rv, 0).performClick();
        idle(500);
        // In the dialog for a bound key, item_bt cancels the binding.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_bt).performClick();
        idle(1000);
        // The cancel payload carries key 1 followed by two zero bytes.
        assertArrayEquals(new byte[]{0x0F, 0x26, 1, 0, 0}, panel.getVendor("FB:0F"));
        assertEquals(activity.getString(R.string.key_0348), hint(rv, 0));
        // Cancelling key 1 leaves the list read with 300031 and 2 still starting with scene 5.
        assertEquals(5, KeySceneHelper.getInstance().getSceneList(300031, 2).get(0).getSceneId());
    }
}
