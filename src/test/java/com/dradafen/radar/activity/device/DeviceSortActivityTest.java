/*
 * Checks card sorting end to end. Three lamps are stored in the default room, MainActivity opens
 * DeviceSortActivity through the room menu, and the last card is moved to the top and saved. The
 * test then compares the expected order with the sortNum values DeviceDataManager stores and with
 * the card order the home page's adapter holds. Everything runs on Robolectric's main looper,
 * advanced by idle.
 */
package com.dradafen.radar.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.bean.CardBean;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.fragment.HomeFragment;
import com.dradafen.radar.fragment.adapter.HomeAdapter;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.SpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The room menu opens the card sort; moving a card to the top and saving stores the new order as sortNum and the home page follows it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSortActivityTest {

    /**
     * Advances the paused main looper's clock so posted and delayed tasks run.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void movedCardIsSavedFirst() {
        // Both managers are loaded before devices are added, so their stored lists exist when
        // addDevice and MainActivity read them.
        DeviceDataManager.getInstance().initDBDevice();
        GroupDataManager.getInstance().initDBGroup();
        int room = SpData.getInstance().getDefaultRoomId();
        // Builds ids 11001 to 11003, local dids 111 to 113 and MACs ending 01 to 03; all share one
        // product and the default room, so they land on one page.
        for (int i = 1; i <= 3; i++) {
            DeviceModel d = new DeviceModel();
            d.setDeviceId(11000 + i);
            d.setLocalDid(110 + i);
            d.setDeviceMac(String.format("A4C1380B11%02X", i));
            d.setProductId("00010204002301");
            d.setDeviceName("Lamp " + i);
            d.setHomeId(AppHelper.getCurrentHomeId());
            d.setRoomId(room);
            DeviceDataManager.getInstance().addDevice(d);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);

        main.findViewById(R.id.iv_room_menu).performClick();
        // The room menu opens as a popup window, so its item is found through the application's
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_device).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Built from the Intent MainActivity recorded, since Robolectric does not start it.
        DeviceSortActivity sort = Robolectric.buildActivity(DeviceSortActivity.class, next).setup().get();
        idle(600);

        // The pager's first page is the default room's fragment, as the next assert confirms.
        RoomDeviceFragment page = (RoomDeviceFragment) sort.mAdapter.getItem(0);
        assertEquals(room, page.getCurRid());
        List<Integer> order = new ArrayList<>();
        // Records the order shown before the move, whatever it is, as the base for the expected
        // order.
        for (CardBean c : page.getCurCardList()) order.add(c.deviceModel.getDeviceId());
        assertEquals(3, order.size());
        RecyclerView rv = page.getView().findViewById(R.id.rv_device);
        // RecyclerView creates no view holders until it is measured and laid out, so it gets a
        // 1080x1920 size by hand before position 2 is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_sort).performClick();   // to the top
        // The toolbar menu saves the order and closes the screen.
        sort.findViewById(R.id.tb_menu).performClick();
        idle(100);

        // Expected order: the third card moved to index 0, so [a, b, c] becomes [c, a, b].
        order.add(0, order.remove(2));
        int saved = 0;
        for (DeviceModel d : DeviceDataManager.getInstance().getDBDeviceList()) {
            if (!order.contains(d.getDeviceId())) continue;
            // sortNum is 1-based: the card at index 0 must have sortNum 1, index 2 sortNum 3.
            assertEquals(order.indexOf(d.getDeviceId()) + 1, d.getSortNum());
            saved++;
        }
        // Confirms all three devices were found and checked rather than skipped.
        assertEquals(3, saved);
        assertTrue(sort.isFinishing());

        // the home page reloads its cards in the new order
        idle(300);
        // If no HomeFragment is found, home stays null and the next lookup throws.
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        RecyclerView cards = home.getCurrentFragment().getView().findViewById(R.id.rv_device);
        List<Integer> shown = new ArrayList<>();
        for (CardBean c : ((HomeAdapter) cards.getAdapter()).getData()) shown.add(c.deviceModel.getDeviceId());
        // The home page lists the same ids in the saved order, so it reloaded after the save.
        assertEquals(order, shown);
    }
}
