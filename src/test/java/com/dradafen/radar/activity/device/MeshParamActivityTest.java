/*
 * Checks the path from the home screen to MeshParamActivity and its link-time setting. One light
 * is added through KnownDevices and the mesh is connected. Long-pressing iv_state opens a dialog
 * whose title names the connected device. Long-pressing tv_state starts MeshParamActivity, which
 * is then built from that exact intent. Choosing a link time in the dialog list must reach the
 * node and be stored in MeshParamHelper under the app's net key. The group-response switch is
 * checked only in that stored setting.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.MeshParamHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.ui.DeviceSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Long-pressing the home status icon shows the mesh info, the status text opens the mesh parameters; a link time goes to all nodes and is kept once acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class MeshParamActivityTest {

    /**
     * Rounds up to whole 100 ms steps: idle(50) idles 100 ms and idle(150) idles 200 ms.
     */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void linkTimeSentToAllNodesAndStoredAfterAck() {
        StandinRadio.clear();
        // The light gets mesh address 10; StandinRadio.find then returns it by MAC so its received
        // vendor payloads can be read.
        KnownDevices.add("{\"mac\":\"A4:C1:38:0B:10:01\",\"pid\":\"00010204002301\",\"did\":100101,"
                + "\"provisioned\":true,\"meshAddress\":10}");
        StandinDevice light = StandinRadio.find("A4:C1:38:0B:10:01");
        MeshManager.getInstance().autoConnect();
        idle(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);

        // the status icon shows the mesh's keys, local address and the connected device
        main.findViewById(R.id.iv_state).performLongClick();
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.alert_title);
        // The dialog lists the MAC without colons, so A4:C1:38:0B:10:01 appears as A4C1380B1001.
        assertTrue(info.getText().toString().contains("connect: [A4C1380B1001]"));

        main.findViewById(R.id.tv_state).performLongClick();
        // tv_state's long press starts an activity, and getNextStartedActivity returns that intent
        // so the test can build the screen from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MeshParamActivity.class.getName(), next.getComponent().getClassName());
        MeshParamActivity screen = Robolectric.buildActivity(MeshParamActivity.class, next).setup().get();
        idle(500);

        screen.findViewById(R.id.si_link_time).performClick();
        idle(100);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // The dialog's list gets a fixed 1080×1920 size and layout so view holders exist for its
        // rows; without a layout findViewHolderForAdapterPosition can return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();   // 4 s
        // Three seconds of idle cover the send, the node's answer and the stored update.
        idle(3000);
        // 0x24 link time to all nodes (F9, sub code 0x0F), acknowledged
        assertArrayEquals(new byte[]{0x0F, 0x24, 4}, light.getVendor("FB:0F"));
        // The stored parameters are looked up by AppHelper's current net key, so reading them back
        // needs that same key.
        assertEquals(4, MeshParamHelper.getInstance().get(AppHelper.getNetKey()).linkTime);
        // The setting item shows the stored seconds with an s suffix.
        assertEquals("4s", ((DeviceSettingItem) screen.findViewById(R.id.si_link_time)).getContent());

        // group response is a local setting only
        screen.findViewById(R.id.si_group_rsp).performClick();
        assertTrue(MeshParamHelper.getInstance().get(AppHelper.getNetKey()).haveGroupResponse);
    }
}
