package com.dradafen.radar.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.RoomDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J15: in sort mode a room's handle moves it to the top; Save stores the order after the default room. */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static List<String> names(int hid) {
        List<String> names = new ArrayList<>();
        for (RoomModel room : RoomDataManager.getInstance().getRoomList(hid)) {
            names.add(room.getRoomName());
        }
        return names;
    }

    @Test
    public void sortMovesTappedRoomToTopAndSavesOrder() {
        int hid = AppHelper.getCurrentHomeId();
        List<String> before = names(hid);   // [default, A, B, C, D]
        Intent intent = new Intent(App.getApp(), RoomListActivity.class).putExtra("intentCode", hid);
        RoomListActivity a = Robolectric.buildActivity(RoomListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);

        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();   // select mode
        idle();
        a.findViewById(R.id.ll_bottom_menu).findViewById(R.id.item_sort).performClick();
        idle();
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_sort).performClick();
        idle();
        a.findViewById(R.id.tb_menu).performClick();
        idle();

        assertEquals(List.of(before.get(0), before.get(4), before.get(1), before.get(2), before.get(3)), names(hid));
        RoomDataManager.getInstance().reset();   // as stored
        assertEquals(List.of(before.get(0), before.get(4), before.get(1), before.get(2), before.get(3)), names(hid));
        assertEquals(App.getApp().getString(R.string.key_0126), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
