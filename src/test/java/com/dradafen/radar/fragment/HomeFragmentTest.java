/*
 * Seeds devices and a group into the current home, launches MainActivity and checks what the home
 * page shows. There must be one tab per room, titled with the room name. The list of the current
 * room must hold cards for ungrouped devices and for groups. Typing into the search field replaces
 * that list with the device cards whose names match. The static helpers device, idle, homeOf and
 * cards are imported by the other tests in this package.
 */
package com.dradafen.radar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.fragment.adapter.HomeAdapter;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.RoomDataManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page shows one tab per room and, per room, the cards of its devices and groups; the search filters them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Stores a device in the current home and returns it. The local id is the id modulo 10000, so
     * 97003 gives 7003. The MAC is A4C138 followed by the id as six hex digits, so 97003 = 0x17AEB
     * gives "A4C138017AEB", and distinct ids up to 0xFFFFFF give distinct MACs.
     */
    static DeviceModel device(int id, String name, String pid, int room) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        d.setLocalDid(id % 10000);
        d.setDeviceMac(String.format("A4C138%06X", id));
        d.setProductId(pid);
        d.setDeviceName(name);
        d.setHomeId(AppHelper.getCurrentHomeId());
        d.setRoomId(room);
        DeviceDataManager.getInstance().addDevice(d);
        return d;
    }

    /**
     * Advances the main looper's clock by 600 ms in all, in six steps of 100 ms, running the tasks
     * that fall due in each step.
     */
    static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Returns the HomeFragment attached to MainActivity's fragment manager, and fails the test if
     * none is attached.
     */
    static HomeFragment homeOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home page");
    }

    /**
     * Returns the card titles of the room page shown, in adapter order. It reads the adapter data,
     * so cards scrolled out of view are counted too.
     */
    static List<String> cards(HomeFragment home) {
        RecyclerView rv = home.getCurrentFragment().getView().findViewById(R.id.rv_device);
        List<String> titles = new ArrayList<>();
        for (CardBean card : ((HomeAdapter) rv.getAdapter()).getData()) {
            titles.add(card.itemState.name);
        }
        return titles;
    }

    @Test
    public void roomTabsCardsAndSearch() {
        DeviceDataManager.getInstance().initDBDevice();
        GroupDataManager.getInstance().initDBGroup();
        // The test needs the current home to have at least two rooms, because get(1) below holds
        // the device that must stay off the first room's list.
        List<RoomModel> rooms = RoomDataManager.getInstance().getRoomList(AppHelper.getCurrentHomeId());
        int hall = rooms.get(0).getRoomId();
        device(97001, "Hall lamp", "00010204002301", hall);
        device(97002, "Hall sensor", "00020208100101", hall);
        device(97003, "Grouped lamp", "00010204002301", hall);
        device(97004, "Bed lamp", "00010204002301", rooms.get(1).getRoomId());
        MeshSubscribe.GroupSub member = new MeshSubscribe.GroupSub();
        member.meshAddress = 7003;
        List<MeshSubscribe.GroupSub> members = new ArrayList<>();
        members.add(member);
        // The member's meshAddress 7003 equals the local id of "Grouped lamp" (97003 % 10000),
        // which is what ties that device to the group.
        GroupDataManager.getInstance().createGroup("Hall group", 0xC010, "00010204002301", members, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = homeOf(main);

        TabLayout tabs = main.findViewById(R.id.tab_room);
        assertEquals(rooms.size(), tabs.getTabCount());
        for (int i = 0; i < rooms.size(); i++) {
            assertEquals(rooms.get(i).getRoomName(), tabs.getTabAt(i).getText().toString());
        }
        // a device that is in a group shows through its group's card
        List<String> shown = cards(home);
        assertEquals(true, shown.contains("Hall lamp") && shown.contains("Hall sensor") && shown.contains("Hall group"));
        // "Bed lamp" is in the second room, so it must not appear on the first room's list.
        assertEquals(false, shown.contains("Grouped lamp") || shown.contains("Bed lamp"));

        ((EditText) main.findViewById(R.id.ed_search)).setText("lamp");
        idle();
        shown = cards(home);
        assertEquals(true, shown.contains("Hall lamp") && shown.contains("Grouped lamp"));
        assertEquals(false, shown.contains("Hall sensor") || shown.contains("Hall group") || shown.contains("Bed lamp"));
    }
}
