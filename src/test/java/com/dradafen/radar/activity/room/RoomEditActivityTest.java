/*
 * Checks RoomEditActivity in add mode (room id 0) and in edit mode (an existing room id): its name
 * dialog, its rows of devices and groups, and Done, which stores the room and its members. The
 * @Before method clears the click guard, reloads the device and group managers from the store, and
 * seeds a lamp in the home's default room, a sensor in its second room and a group with no room.
 * open() passes the room id and the home id as extras. tapRow() and typeName() drive the screen,
 * and the tests then read the managers to see what was stored.
 */
package com.dradafen.radar.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.ButtonFastUtil;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** A room is added or edited with its name and the devices and groups checked in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomEditActivityTest {

    /**
     * Home id of the current home, read again for each test.
     */
    private int hid;
    /**
     * Room that devices leave for when they are unchecked from another room.
     */
    private int defaultRoom;
    /**
     * The home's second room, the sensor's starting room.
     */
    private int otherRoom;
    /**
     * Lamp 96001 starts in the default room.
     */
    private DeviceModel lamp;
    private DeviceModel sensor;
    /**
     * Created with an empty subscription list and type 0.
     */
    private GroupModel group;

    /** ButtonFastUtil's click times are static and would outlive the other test of a class. */
    public static void clearClickGuard() throws ReflectiveOperationException {
        // Both static maps are cleared; if either field is renamed, getDeclaredField throws and
        // every test of both classes fails in setup.
        for (String name : new String[]{"lastClickTimes", "lastClassTimes"}) {
            Field times = ButtonFastUtil.class.getDeclaredField(name);
            times.setAccessible(true);
            ((Map<?, ?>) times.get(null)).clear();
        }
    }

    @Before
    public void seed() throws ReflectiveOperationException {
        // Must come before any tap in the test, or a click time left from an earlier test can drop
        // it.
        clearClickGuard();
        // The managers are singletons that outlive a test; reloading them keeps their lists in
        // step with the current store.
        DeviceDataManager.getInstance().initDBDevice();
        GroupDataManager.getInstance().initDBGroup();
        hid = AppHelper.getCurrentHomeId();
        defaultRoom = SpData.getInstance().getDefaultRoomId(hid);
        // Index 1 needs at least two rooms in the home; the first is taken as the default room.
        otherRoom = RoomDataManager.getInstance().getRoomList(hid).get(1).getRoomId();
        lamp = device(96001, "Lamp", defaultRoom);
        sensor = device(96002, "Sensor", otherRoom);
        // The name ends with the next free group id, so each run has a unique title and tapRow
        // finds this group and no older one.
        group = GroupDataManager.getInstance().createGroup("Lights" + (GroupDataManager.getInstance().getMaxId() + 1), 0xC001, "00010204002301", new ArrayList<>(), 0);
    }

    private DeviceModel device(int id, String name, int room) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        // The low byte of the id: 96001 is 0x17701, so local did 1; 96002 gives 2.
        d.setLocalDid(id & 0xFF);
        // %06X pads the id in hex: 96001 gives "A4C138017701".
        d.setDeviceMac(String.format("A4C138%06X", id));
        d.setProductId("00010204002301");
        d.setDeviceName(name);
        d.setHomeId(hid);
        d.setRoomId(room);
        DeviceDataManager.getInstance().addDevice(d);
        return d;
    }

    private RoomEditActivity open(int roomId) {
        Intent intent = new Intent(App.getApp(), RoomEditActivity.class);
        // The room to edit, where 0 opens the screen in add mode.
        intent.putExtra("intentCode", roomId);
        // This extra carries the home id, not a control type.
        intent.putExtra("CONTROL_TYPE", hid);
        return Robolectric.buildActivity(RoomEditActivity.class, intent).setup().get();
    }

    private static void idle() {
        // 600 ms of main looper time after each tap or dialog confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the row showing this name. */
    private static void tapRow(RoomEditActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.rv);
        RoomEditAdapter adapter = (RoomEditAdapter) rv.getAdapter();
        // The first row whose title equals the name exactly is tapped.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).itemTitle)) {
                // The row must be laid out, or its view holder is null.
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        // Fails the test with the missing title instead of a null-pointer exception.
        throw new AssertionError("no row " + name);
    }

    private static void typeName(RoomEditActivity a, String name) {
        a.findViewById(R.id.si_name).performClick();
        // The dialog that the tap on the name row just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // Confirms the dialog; in edit mode this already renames the room.
        dialog.findViewById(R.id.alert_ok).performClick();
        idle();
    }

    @Test
    public void addRoomMovesCheckedItemsInAndLeavesOtherRoomsAlone() {
        // Predicts the id of the new room as one past the current maximum.
        int expectedId = RoomDataManager.getInstance().getMaxId() + 1;
        // Room id 0, so the screen adds a room instead of editing one.
        RoomEditActivity a = open(0);
        typeName(a, "Kitchen");
        tapRow(a, "Lamp");
        tapRow(a, group.getGroupName());
        a.findViewById(R.id.tb_menu).performClick();
        idle();

        RoomModel room = RoomDataManager.getInstance().getRoomForId(expectedId);
        assertEquals("Kitchen", room.getRoomName());
        assertEquals(hid, room.getHomeId());
        assertEquals(expectedId, DeviceDataManager.getInstance().getDeviceForId(96001).getRoomId());
        assertEquals(expectedId, GroupDataManager.getInstance().getGroupForId(group.getGroupId()).getRoomId());
        // The sensor had no row tapped, so it must stay in its own room.
        assertEquals(otherRoom, DeviceDataManager.getInstance().getDeviceForId(96002).getRoomId()); // not listed
        // key_0126 is the toast shown after a successful save.
        assertEquals(App.getApp().getString(R.string.key_0126), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editRoomRenamesAtOnceRejectsEmojiAndSavesMembership() {
        int roomId = sensor.getRoomId();
        RoomEditActivity a = open(roomId);
        // A name holding the symbol character U+2600 must be refused, so the dialog stays open.
        typeName(a, "Study\u2600");
        // Still showing means the name was not accepted.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        typeName(a, "Study");
        // The rename is stored before Done is tapped.
        assertEquals("Study", RoomDataManager.getInstance().getRoomForId(roomId).getRoomName());

        // Unchecking moves the sensor out of this room when Done is tapped.
        tapRow(a, "Sensor");   // was in the room: now unchecked
        tapRow(a, "Lamp");
        a.findViewById(R.id.tb_menu).performClick();
        idle();

        assertEquals(roomId, DeviceDataManager.getInstance().getDeviceForId(96001).getRoomId());
        // A device unchecked from a room goes back to the home's default room.
        assertEquals(defaultRoom, DeviceDataManager.getInstance().getDeviceForId(96002).getRoomId());
        assertEquals("Study", RoomDataManager.getInstance().getRoomForId(roomId).getRoomName());
    }
}
