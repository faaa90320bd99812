package com.dradafen.radar.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.SpData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.radio.StandinRadio;

/** Checked rooms are deleted after the confirmation, their devices and groups go to the default room.
 *  In sort mode a room's handle moves it to the top; Save stores the order after the default room. */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest {

    @Before
    public void rooms() {
        // the rooms App.onCreate stores on a first start; the managers outlive a test, the store does not
        RoomDataManager.getInstance().reset();
        AppHelper.buildNormalHome();
    }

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

    /** Opens the room list of home hid as the home tab's room menu does and long-presses a row (select mode). */
    private static RoomListActivity open(int hid) {
        Intent intent = new Intent(App.getApp(), RoomListActivity.class).putExtra("intentCode", hid);
        RoomListActivity a = Robolectric.buildActivity(RoomListActivity.class, intent).setup().get();
        ((RecyclerView) a.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        return a;
    }

    @Test
    public void sortMovesTappedRoomToTopAndSavesOrder() {
        int hid = AppHelper.getCurrentHomeId();
        List<String> before = names(hid);   // [default, A, B, C, D]
        RoomListActivity a = open(hid);
        RecyclerView rv = a.findViewById(R.id.rv);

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

    @Test
    public void deleteRemovesCheckedRoomAndMovesItsDeviceAndGroupToDefaultRoom() {
        idle();   // the other test's taps, at the same clock time, would drop these
        int hid = AppHelper.getCurrentHomeId();
        List<String> before = names(hid);   // [default, A, B, C, D]
        int roomC = RoomDataManager.getInstance().getRoomList(hid).get(3).getRoomId();
        StandinRadio.clear();
        DeviceModel device = KnownDevices.add("{\"mac\":\"A4:C1:38:0B:16:01\",\"pid\":\"00020204002004\",\"did\":160001,"
                + "\"provisioned\":true,\"meshAddress\":16}");
        GroupModel group = GroupDataManager.getInstance().createGroup("G", 49153, device.getProductId(), new ArrayList<>(), 1);
        device.setRoomId(roomC);
        group.setRoomId(roomC);
        device.save();
        group.save();
        RoomListActivity a = open(hid);
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();   // check C
        idle();
        a.findViewById(R.id.ll_bottom_menu).findViewById(R.id.item_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        idle();

        assertEquals(3, rv.getAdapter().getItemCount());
        RoomDataManager.getInstance().reset();   // as stored
        assertEquals(List.of(before.get(0), before.get(1), before.get(2), before.get(4)), names(hid));
        int def = SpData.getInstance().getDefaultRoomId(hid);
        DeviceDataManager.getInstance().initDBDevice();   // as stored
        GroupDataManager.getInstance().initDBGroup();
        assertEquals(def, DeviceDataManager.getInstance().getDeviceForId(160001).getRoomId());
        assertEquals(def, GroupDataManager.getInstance().getGroupForAddress(49153).getRoomId());
        assertEquals(App.getApp().getString(R.string.key_0174), ShadowToast.getTextOfLatestToast());
    }
}
