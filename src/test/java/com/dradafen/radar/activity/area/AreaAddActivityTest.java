/*
 * Creates a home on AreaAddActivity and checks what the save stores. A first save with the
 * proposed name is refused with a toast and adds nothing. The home is then renamed through the
 * name dialog, and two preset room rows are toggled. The next home and room ids are read from DB
 * before the save, and the stored rooms are written as offsets from the first new room id. That
 * way the expected text fixes the ids, names and default marker together.
 */
package com.dradafen.radar.activity.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DB;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A new home gets the next id, a mesh network of its own, a default room and the checked preset rooms. */
@RunWith(RobolectricTestRunner.class)
public class AreaAddActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void createHomeWithDefaultAndCheckedRooms() {
        // The home count and current home id are taken first, so the refused save and the saved
        // home can be compared against them.
        int homes = HomeDataManager.getInstance().getHomeList().size();
        int current = AppHelper.getCurrentHomeId();
        AreaAddActivity a = Robolectric.buildActivity(AreaAddActivity.class).setup().get();

        // the proposed name is the current home's: refused
        a.findViewById(R.id.tb_menu).performClick();
        assertEquals(App.getApp().getString(R.string.key_1114), ShadowToast.getTextOfLatestToast());
        assertEquals(homes, HomeDataManager.getInstance().getHomeList().size());
        // Advances 600 ms so work posted by the refused save has run before the name row is
        // clicked.
        idle();

        a.findViewById(R.id.si_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Villa");
        dialog.findViewById(R.id.alert_ok).performClick();
        idle();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The saved rooms are B, C, D and E after these two toggles, so preset rows A to D start
        // checked and E starts unchecked.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();   // A unchecked
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();   // E checked
        // Read before saving. The new home takes the id after the highest stored one, and roomId
        // is the first id the new rooms receive. For example, with a highest room id of 7, the
        // default room gets 8 (offset 0) and presets B to E get 9 to 12 (offsets 1 to 4).
        int homeId = DB.getInstance().getHomeMax() + 1;
        int roomId = DB.getInstance().getRoomMax() + 1;
        a.findViewById(R.id.tb_menu).performClick();
        idle();

        HomeModel home = HomeDataManager.getInstance().getHomeForId(homeId);
        assertEquals("Villa", home.getHomeName());
        // a mesh network of its own
        assertTrue(home.getMeshInfo().contains("appKeys"));
        // The new home's mesh info must differ as a whole from the current home's, and the save
        // must not switch the current home.
        assertNotEquals(HomeDataManager.getInstance().getHomeForId(current).getMeshInfo(), home.getMeshInfo());
        assertEquals(current, AppHelper.getCurrentHomeId());
        List<String> names = new ArrayList<>();
        for (RoomModel room : RoomDataManager.getInstance().getRoomList(homeId)) {
            // Each room is written as its offset from roomId, its name, and a star when its room
            // type is 1, marking the default room.
            names.add(room.getRoomId() - roomId + ":" + room.getRoomName() + (room.getRoomType() == 1 ? "*" : ""));
        }
        String room = App.getApp().getString(R.string.key_0423);
        // The default room takes the key_0108 name, and each preset's name is its letter followed
        // by the key_0423 string.
        assertEquals("[0:" + App.getApp().getString(R.string.key_0108) + "*, 1:B" + room + ", 2:C" + room
                + ", 3:D" + room + ", 4:E" + room + "]", names.toString());
        assertTrue(a.isFinishing());
    }
}
