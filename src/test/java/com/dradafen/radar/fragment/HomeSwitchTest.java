/*
 * Stores a second home holding one room and one device, leaving the first home current, then
 * drives MainActivity's home picker. Clicking the home name opens the picker dialog, and clicking
 * the other home's row switches to it. The test then checks the in-memory current home id, the
 * current flags as reloaded from the database, the title, the room tabs and the cards. A later
 * click on the home name reopens the picker, whose manage item starts AreaListActivity.
 */
package com.dradafen.radar.fragment;

import static com.dradafen.radar.fragment.HomeFragmentTest.cards;
import static com.dradafen.radar.fragment.HomeFragmentTest.homeOf;
import static com.dradafen.radar.fragment.HomeFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.area.AreaListActivity;
import com.dradafen.radar.activity.area.AreaListAdapter;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DB;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home name opens the home picker; picking another home makes it current and reloads the title, rooms and cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchTest {

    @Test
    public void pickingAHomeSwitchesToIt() {
        int first = AppHelper.getCurrentHomeId();
        // a second home with one room and one device in it, as AreaAddActivity and the add flow store them
        int other = DB.getInstance().getHomeMax() + 1;
        HomeDataManager.getInstance().addHome(HomeModel.build(other, "Villa"));
        RoomModel hall = RoomModel.build(other, DB.getInstance().getRoomMax() + 1, "Hall");
        hall.setRoomType(1);
        RoomDataManager.getInstance().addRoomNotCurrentHome(other, hall);
        DeviceModel lamp = new DeviceModel();
        lamp.setDeviceId(8001);
        lamp.setLocalDid(81);
        lamp.setDeviceMac("A4C138000801");
        lamp.setProductId("00010204002301");
        lamp.setDeviceName("Villa lamp");
        lamp.setHomeId(other);
        lamp.setRoomId(hall.getRoomId());
        lamp.setUserId(SpData.getInstance().getUserId());
        // The device row is written straight through save() with the second home's ids, so it
        // belongs only to that home.
        lamp.save();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        HomeFragment home = homeOf(main);
        // Before the switch the first home is shown, so the second home's device must not be among
        // the cards.
        assertFalse(cards(home).contains("Villa lamp"));

        main.findViewById(R.id.tv_home_name).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView rows = picker.findViewById(R.id.alert_list);
        AreaListAdapter adapter = (AreaListAdapter) rows.getAdapter();
        // The test does not fix the order of the rows; it clicks whichever of the first two rows
        // carries the new home's id.
        int row = adapter.getData().get(0).id == other ? 0 : 1;
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The clock is moved 2100 ms past the click before the usual idle, so work the pick posts
        // with a delay has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        idle();

        assertFalse(picker.isShowing());
        assertEquals(other, AppHelper.getCurrentHomeId());
        HomeDataManager.getInstance().initDBHome();   // as stored
        // The stored flags must show exactly one current home: 1 for the new home and 0 for the
        // first.
        assertEquals(1, HomeDataManager.getInstance().getHomeForId(other).getHomeCurrent());
        assertEquals(0, HomeDataManager.getInstance().getHomeForId(first).getHomeCurrent());
        assertEquals("Villa", ((TextView) main.findViewById(R.id.tv_home_name)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.tab_room);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Hall", tabs.getTabAt(0).getText().toString());
        // The whole list is compared as a string, so the new home must show that one card and
        // nothing else.
        assertEquals("[Villa lamp]", cards(home).toString());

        // the picker's footer opens the home list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Clicking again opens a fresh picker, which getLatestDialog then returns.
        main.findViewById(R.id.tv_home_name).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_manage).performClick();
        idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(AreaListActivity.class.getName()));
    }
}
