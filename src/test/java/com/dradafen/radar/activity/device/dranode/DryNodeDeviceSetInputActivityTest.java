/*
 * Configures an input of a dry-contact node from DryNodeDeviceSetInputActivity, then checks the
 * payload sent, the list hint and what later visits show. The node screen is opened first. Row 1's
 * input starts the set-input screen with intentCode1 1, and that intent is reused for every later
 * screen. With rb1 chosen, a start automation, an end automation and a delay of 30 are picked
 * through dialogs, and tb_menu sends the setting and finishes. Two more screens are opened with a
 * null paramString and must fill in from what the node holds, including a setting passed straight
 * to the node.
 */
package com.dradafen.radar.activity.device.dranode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.KnownDevices;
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

/** An input of the dry-contact node is set to run two automations, with a delay, when it turns on. */
@RunWith(RobolectricTestRunner.class)
public class DryNodeDeviceSetInputActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Gives the list a fixed 1080×1920 size and lays it out before the lookup so the wanted row
     * has a view holder; used for the node's list and for dialog lists alike.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the button, then row position of the automation list it opens. */
    private static void pickAutomation(Button button, int position) {
        // One idle lets the dialog appear and the second lets the choice reach the button.
        button.performClick();
        idle(500);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), position).performClick();
        idle(500);
    }

    @Test
    public void inputTurningOnRunsTheChosenAutomations() {
        StandinDevice node = StandinRadio.addDevices("{\"devices\":[{\"mac\":\"A4:C1:38:0F:00:39\",\"pid\":\"00010215000301\","
                + "\"did\":300039,\"provisioned\":true,\"meshAddress\":39,\"vendor\":{\"E4\":\"0000000000\"}}]}").get(0);
        KnownDevices.add(node);
        // Automation 2 gets a name so the button text after picking it can be compared with
        // getAutoMeshName for the same automation.
        AutoMeshHelper.getInstance().getAutoMesh(2).setName("Hall on");
        MeshManager.getInstance().autoConnect();
        idle(1000);
        DryNodeDeviceActivity nodeScreen = Robolectric.buildActivity(DryNodeDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DryNodeDeviceActivity.class).putExtra("intentCode", 300039)).setup().get();
        idle(1000);
        RecyclerView rv = nodeScreen.findViewById(R.id.rv);
        // Row 1 is the second input; the payload key below uses 02, one more than the row.
        row(rv, 1).findViewById(R.id.item_input).performClick();
        Intent started = shadowOf(nodeScreen).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("intentCode1", -1));
        DryNodeDeviceSetInputActivity activity = Robolectric.buildActivity(DryNodeDeviceSetInputActivity.class, started).setup().get();
        idle(1000);

        activity.rb1.performClick();
        // Dialog position 2 ends up as start automation 2, and position 5 below as end automation
        // 5, so position and automation number match here.
        pickAutomation(activity.btn_first, 2);
        assertEquals(AppHelper.getAutoMeshName(AutoMeshHelper.getInstance().getAutoMesh(2)), activity.btn_first.getText().toString());
        pickAutomation(activity.btn_second, 5);
        activity.btn_delay.performClick();
        idle(500);
        ((NumberPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.picker)).setValue(30);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        idle(500);
        assertEquals(String.format(activity.getString(R.string.key_1169), "30"), activity.btn_delay.getText().toString());
        // tb_menu saves: it sends the setting and finishes the screen, which the next asserts
        // check.
        activity.findViewById(R.id.tb_menu).performClick();
        idle(1000);

        // F9 sub code 0x26: input 2, type 1 (on), start automation 2, delay 30, end automation 5
        assertArrayEquals(new byte[]{0x26, 2, 1, 2, 30, 5}, node.getVendor("FB:26:02"));
        assertEquals(true, activity.isFinishing());
        // The node list row's hint joins type, start, delay and end with underscores, giving
        // 1_2_30_5 for this setting.
        assertEquals("1_2_30_5", ((ItemBean) ((DryNodeAdapter) rv.getAdapter()).getItem(1)).itemHint);

        // opened again without a hint: the screen shows the configuration the device reports
        DryNodeDeviceSetInputActivity again = Robolectric.buildActivity(DryNodeDeviceSetInputActivity.class,
                new Intent(started).putExtra("paramString", (String) null)).setup().get();
        idle(1000);
        assertEquals(true, again.rb1.isChecked());
        assertEquals(activity.btn_delay.getText().toString(), again.btn_delay.getText().toString());
        assertEquals(activity.btn_second.getText().toString(), again.btn_second.getText().toString());

        // a setting with only its end automation, which save allows, is shown as well: off, end automation 5
        node.onMeshMessage((StandinDevice.COMPANY_ID << 8) | 0xF9, new byte[]{0x26, 2, 0, 0, 0, 5});
        DryNodeDeviceSetInputActivity endOnly = Robolectric.buildActivity(DryNodeDeviceSetInputActivity.class,
                new Intent(started).putExtra("paramString", (String) null)).setup().get();
        idle(1000);
        // Type 0 selects rb2, and the end automation appears on btn_off_second rather than
        // btn_second.
        assertEquals(true, endOnly.rb2.isChecked());
        assertEquals(activity.btn_second.getText().toString(), endOnly.btn_off_second.getText().toString());
    }
}
