/*
 * Opens DryNodeDeviceActivity for one dry-contact node and checks three things. Tapping the input
 * of the last row starts a screen with that row's position as intentCode1. Tapping a row's on
 * radio button sends an output switch to the node. The first interlock button sends interlock-on
 * and changes its label from key_1166 to key_1167. Payloads are read back from the node by vendor
 * key after the main looper is idled.
 */
package com.dradafen.radar.activity.device.dranode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.iot.mesh.MeshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** The dry-contact node screen lists every row, and switches an output and an output interlock on the device. */
@RunWith(RobolectricTestRunner.class)
public class DryNodeDeviceActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void outputAndInterlockReachTheDevice() {
        StandinDevice node = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0F:00:18\",\"pid\":\"00010215000301\","
                + "\"did\":300028,\"provisioned\":true,\"meshAddress\":28,\"vendor\":{\"E4\":\"0000000000\"}}]}").get(0);
        KnownDevices.add(node);
        MeshManager.getInstance().autoConnect();
        idle(1000);
        DryNodeDeviceActivity activity = Robolectric.buildActivity(DryNodeDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DryNodeDeviceActivity.class).putExtra("intentCode", 300028)).setup().get();
        idle(1000);

        RecyclerView rv = activity.findViewById(R.id.rv);
        // on the screen's own layout the last row is laid out, and its input opens
        int last = rv.getAdapter().getItemCount() - 1;
        rv.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.item_input).performClick();
        assertEquals(last, shadowOf(activity).getNextStartedActivity().getIntExtra("intentCode1", -1));

        // The list gets a fixed 1080×1920 size and layout before row 0 is looked up, so a view
        // holder exists for it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // radio_button_on is the row's on choice; the 500 ms idle lets the send happen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radio_button_on).performClick();
        idle(500);
        // sub code 0x2A: output channel 1 (row 0) on
        assertArrayEquals(new byte[]{0x2A, 1, 1}, node.getVendor("FB:2A"));

        TextView interlock1 = activity.findViewById(R.id.btn_interlocking1);
        // The label reads key_1166 before the tap and key_1167 after it, so the button's text
        // follows the pair's state.
        assertEquals(activity.getString(R.string.key_1166), interlock1.getText().toString());
        interlock1.performClick();
        idle(500);
        // vendor F9 sub code 0x29: interlock pair 1 on
        assertArrayEquals(new byte[]{0x29, 1, 1}, node.getVendor("FB:29:01"));
        assertEquals(activity.getString(R.string.key_1167), interlock1.getText().toString());
    }
}
