/*
 * Checks the long-press menu of MainActivity's device cards: two checked lamps are deleted over
 * the mesh and forgotten, and the remaining lamp is moved to another room. The test adds three
 * provisioned lamps to StandinRadio and the app, connects the mesh, then drives the home fragment
 * through card(), which finds a card by the end of its title and scrolls it into view. The local
 * idle() advances the looper in 100 ms steps with a short sleep between them, so the radio's own
 * threads can answer while the clock moves.
 */
package com.dradafen.radar.fragment;

import static com.dradafen.radar.fragment.HomeFragmentTest.cards;
import static com.dradafen.radar.fragment.HomeFragmentTest.homeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.activity.room.RoomChangeAdapter;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.radio.StandinRadio;

/** Long-press a card → menu; the checked devices are reset over the mesh and forgotten, or moved to another room. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentMenuTest {

    @Test
    public void deletesCheckedDevicesAndMovesAnother() {
        // Starts each run with an empty radio so the three lamps below are the only ones it knows.
        StandinRadio.clear();
        // Lamp i gets MAC ending 07:0i, did 7000i and mesh address 70 + i; for i = 1 that is 70001
        // and 71.
        for (int i = 1; i <= 3; i++) {
            KnownDevices.add("{\"mac\":\"A4:C1:38:0B:07:0" + i + "\",\"pid\":\"00020204002004\","
                    + "\"did\":7000" + i + ",\"provisioned\":true,\"meshAddress\":" + (70 + i) + "}");
        }
        // Connects before MainActivity starts, so the delete below can reach the lamps.
        MeshManager.getInstance().autoConnect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        HomeFragment home = homeOf(main);
        // Card titles before the delete, to count how many go.
        List<String> before = cards(home);

        // long-press the first lamp: the menu opens with nothing checked; check lamps 1 and 2, delete, confirm
        card(home, "0701").performLongClick();
        idle(300);
        // The top menu bar shows that select mode is on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_menu_top).getVisibility());
        // In select mode a tap checks the card instead of opening it.
        card(home, "0701").performClick();
        idle(600);
        card(home, "0702").performClick();
        idle(600);
        main.findViewById(R.id.menu_delete).performClick();
        // Confirms the delete dialog the menu button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // 6000 ms in 60 steps, for the reset messages and the replies to finish.
        idle(6000);
        // StandinRadio looks devices up by the MAC without colons.
        assertFalse(StandinRadio.find("A4C1380B0701").isProvisioned());
        assertFalse(StandinRadio.find("A4C1380B0702").isProvisioned());
        assertTrue(StandinRadio.find("A4C1380B0703").isProvisioned());
        assertNull(DeviceDataManager.getInstance().getDeviceForId(70001));
        assertNull(DeviceDataManager.getInstance().getDeviceForId(70002));
        assertEquals(main.getString(R.string.key_0174), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.rl_menu_top).getVisibility());
        // Exactly two cards must be gone.
        assertEquals(before.size() - 2, cards(home).size());

        // the lamp left (names end with the MAC's last digits): move it to the second room
        idle(1100);
        card(home, "0703").performLongClick();
        idle(300);
        card(home, "0703").performClick();
        idle(600);
        main.findViewById(R.id.menu_move).performClick();
        idle(300);
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView rooms = move.findViewById(R.id.alert_list);
        // The room of row 1 is read before the tap so its id can be compared after the move.
        ItemBean room = ((RoomChangeAdapter) rooms.getAdapter()).getItem(1);
        // getChildAt(1) assumes the dialog list is not scrolled, so child 1 is adapter row 1.
        rooms.getChildAt(1).performClick();
        idle(500);
        // key_0486 is the toast for a finished move.
        assertEquals(main.getString(R.string.key_0486), ShadowToast.getTextOfLatestToast());
        DeviceDataManager.getInstance().initDBDevice();   // as stored
        assertEquals(room.id, DeviceDataManager.getInstance().getDeviceForId(70003).getRoomId());
        // The moved lamp no longer appears in the room the home fragment is showing.
        assertFalse(cards(home).toString().contains("0703"));
    }

    private static View card(HomeFragment home, String name) {
        // Cards of the room page currently shown by the home fragment.
        RecyclerView rv = home.getCurrentFragment().getView().findViewById(R.id.rv_device);
        int i = 0;
        while (!cards(home).get(i).endsWith(name)) i++;
        // Scrolls so the card is laid out and its view holder is not null.
        rv.scrollToPosition(i);
        idle(100);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void idle(long ms) {
        // Rounds up to whole 100 ms steps: 150 ms runs 2 steps, or 200 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // Yields to the radio's threads so their answers are queued before the next step.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Rethrown unchecked, so an interrupt fails the test.
                throw new RuntimeException(e);
            }
        }
    }
}
