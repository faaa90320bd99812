/*
 * Exercises AreaInfoActivity on the current home: a refused delete, a rename, and a confirmed
 * delete once a second home exists. A lamp is added to the current home's default room before the
 * screen opens, so the delete has a device to remove. The second home and its Hall room are stored
 * directly through the data managers. The final checks read the current home id, the home and room
 * managers, the loaded devices, and DB rows for the user.
 */
package com.dradafen.radar.activity.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.HomeModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DB;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.HomeDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A home is renamed; the last home is kept; deleting the current home removes its data and switches to the other. */
@RunWith(RobolectricTestRunner.class)
public class AreaInfoActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void renameKeepLastHomeAndDeleteCurrentHome() {
        int current = AppHelper.getCurrentHomeId();
        // The lamp sits in the current home's default room, and its id 18001 is what the end of
        // the test looks for among the devices.
        DeviceModel lamp = new DeviceModel();
        lamp.setDeviceId(18001);
        lamp.setDeviceMac("A4C138001801");
        lamp.setProductId("00010204002301");
        lamp.setHomeId(current);
        lamp.setRoomId(SpData.getInstance().getDefaultRoomId(current));
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceDataManager.getInstance().addDevice(lamp);
        Intent open = new Intent(App.getApp(), AreaInfoActivity.class).putExtra(BaseActionActivity.INTENT_CODE, current);
        AreaInfoActivity a = Robolectric.buildActivity(AreaInfoActivity.class, open).setup().get();

        // With one home the delete is refused with the key_0267 toast and no dialog, and the home
        // list still holds one home.
        a.findViewById(R.id.bt_delete).performClick();
        assertEquals(App.getApp().getString(R.string.key_0267), ShadowToast.getTextOfLatestToast());
        assertEquals(1, HomeDataManager.getInstance().getHomeList().size());

        // Advances 1100 ms so work the refused delete posted has run before the name row is
        // clicked.
        idle();
        a.findViewById(R.id.si_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Main");
        dialog.findViewById(R.id.alert_ok).performClick();
        idle();
        HomeDataManager.getInstance().initDBHome();   // as stored
        assertEquals("Main", HomeDataManager.getInstance().getHomeForId(current).getHomeName());

        // a second home, as the add screen stores it
        int other = DB.getInstance().getHomeMax() + 1;
        // The second home gets one room, of type 1, added through addRoomNotCurrentHome, so the
        // current home and its rooms stay as they were.
        HomeDataManager.getInstance().addHome(HomeModel.build(other, "Villa"));
        RoomModel room = RoomModel.build(other, DB.getInstance().getRoomMax() + 1, "Hall");
        room.setRoomType(1);
        RoomDataManager.getInstance().addRoomNotCurrentHome(other, room);

        // With two homes the delete asks for confirmation, and OK in that dialog removes the
        // current home.
        a.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        idle();

        assertTrue(a.isFinishing());
        // The app has switched to the remaining home, so the room list for the current home holds
        // only Hall.
        assertEquals(other, AppHelper.getCurrentHomeId());
        assertNull(HomeDataManager.getInstance().getHomeForId(current));
        assertEquals("[Hall]", names());
        // The lamp must be absent from the device list, and DB must hold no rooms of the deleted
        // home for the stored user.
        for (DeviceModel d : DeviceDataManager.getInstance().getDBDeviceList()) {
            assertFalse(d.getDeviceId() == 18001);
        }
        assertEquals(0, DB.getInstance().getRoomList(SpData.getInstance().getUserId(), current).size());
    }

    /**
     * Joins the current home's room names with commas and no spaces inside brackets; an empty list
     * gives [].
     */
    private static String names() {
        StringBuilder sb = new StringBuilder();
        for (RoomModel r : RoomDataManager.getInstance().getRoomList()) sb.append(sb.length() == 0 ? "" : ",").append(r.getRoomName());
        return "[" + sb + "]";
    }
}
