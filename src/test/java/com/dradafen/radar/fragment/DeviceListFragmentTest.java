/*
 * Builds a home with two devices and one group in the default room, launches MainActivity and taps
 * cards in the list of the room page shown. Seeding devices, running the main looper and finding
 * the home page all go through the static helpers of HomeFragmentTest. After each tap the test
 * reads the next activity MainActivity started. A device card and a group card must both open
 * RadarLightActivity, each with its own id. A card whose product id matches no screen starts
 * nothing and shows a toast instead.
 */
package com.dradafen.radar.fragment;

import static com.dradafen.radar.fragment.HomeFragmentTest.device;
import static com.dradafen.radar.fragment.HomeFragmentTest.homeOf;
import static com.dradafen.radar.fragment.HomeFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.activity.device.radar.RadarLightActivity;
import com.dradafen.radar.fragment.adapter.HomeAdapter;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Tapping a card opens the control screen its product id's manifest names, with the id (and for groups CONTROL_TYPE 1). */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFragmentTest {

    @Test
    public void tapOpensTheControlScreenOfTheCard() throws InterruptedException {
        // Both stores are loaded on the test thread before anything is added, so the seeded device
        // and group are already in place when MainActivity starts.
        DeviceDataManager.getInstance().initDBDevice();
        GroupDataManager.getInstance().initDBGroup();
        int room = SpData.getInstance().getDefaultRoomId();
        device(98001, "Radar", "00010204002301", room);
        device(98002, "Unknown", "00019999999901", room);
        // The group has no members and shares its product id with the "Radar" device, so both taps
        // expect the same screen class and only the extras tell them apart.
        GroupModel group = GroupDataManager.getInstance().createGroup("Radars", 0xC020, "00010204002301", new ArrayList<>(), 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView rv = homeOf(main).getCurrentFragment().getView().findViewById(R.id.rv_device);

        tap(rv, "Radar");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RadarLightActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(98001, started.getIntExtra("intentCode", 0));
        // With 2 as the fallback this passes whether the device intent carries CONTROL_TYPE 2 or
        // no CONTROL_TYPE at all.
        assertEquals(2, started.getIntExtra("CONTROL_TYPE", 2));

        tap(rv, "Radars");
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(RadarLightActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(group.getGroupId(), started.getIntExtra("intentCode", 0));
        // Here the fallback is 0, so the group intent must really carry CONTROL_TYPE 1.
        assertEquals(1, started.getIntExtra("CONTROL_TYPE", 0));

        tap(rv, "Unknown");
        // Null means the tap on the unknown product started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(App.getApp().getString(R.string.key_0522), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the first card whose itemState.name equals the given name, searching the adapter data
     * rather than the views. It then clicks that card's row and runs the looper. If no card has
     * that name, it throws an AssertionError.
     */
    private static void tap(RecyclerView rv, String name) throws InterruptedException {
        Thread.sleep(600);   // the cards drop a second tap within 500 ms of wall time
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what started before the tap (the permission request)
        }
        HomeAdapter adapter = (HomeAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            CardBean card = adapter.getData().get(i);
            if (name.equals(card.itemState.name)) {
                // A row has a view holder only once it is laid out, so scrolling and idling first
                // keep findViewHolderForAdapterPosition from returning null for rows below the
                // fold.
                rv.scrollToPosition(i);
                idle();
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no card " + name);
    }
}
