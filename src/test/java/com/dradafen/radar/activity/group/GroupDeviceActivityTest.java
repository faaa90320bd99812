/*
 * Opens GroupDeviceActivity for a two-light group built by GroupTestDevices.group and uses its
 * edit mode twice. In edit mode a long press enters the mode, a click checks the row, and a menu
 * action applies to the checked rows. The delete path confirms in the latest dialog, then waits
 * until the light has left group 49156 on the radio, in GroupDataManager and in the screen's
 * adapter. The move path picks the second room in the dialog's RoomChangeAdapter and checks the
 * stored room id after reloading devices from the database.
 */
package com.dradafen.radar.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.bean.ItemBean;
import com.dradafen.radar.activity.room.RoomChangeAdapter;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.radio.StandinRadio;

/** Group settings → si_device → GroupDeviceActivity (intentCode = group id): edit mode, remove a member, move one to a room. */
@RunWith(RobolectricTestRunner.class)
public class GroupDeviceActivityTest {

    @Test
    public void removesCheckedMemberAndMovesAnotherToRoom() {
        // Both lights already report group 49156, matching the group built next.
        List<DeviceModel> lights = GroupTestDevices.add("["
                + "{\"mac\":\"A4:C1:38:0B:34:01\",\"pid\":\"00020204002004\",\"did\":340001,\"provisioned\":true,\"meshAddress\":13,\"groups\":[49156]},"
                + "{\"mac\":\"A4:C1:38:0B:34:02\",\"pid\":\"00020204002004\",\"did\":340002,\"provisioned\":true,\"meshAddress\":14,\"groups\":[49156]}]");
        GroupModel group = GroupTestDevices.group("Lights", 49156, lights);
        Intent intent = new Intent(App.getApp(), GroupDeviceActivity.class).putExtra(BaseActionActivity.INTENT_CODE, group.getGroupId());
        GroupDeviceActivity screen = Robolectric.buildActivity(GroupDeviceActivity.class, intent).setup().get();
        GroupTestDevices.idle(500);

        // long-press: edit mode; check the first light; delete it from the group
        screen.rv.getChildAt(0).performLongClick();
        GroupTestDevices.idle(300);
        // After the long press, a click toggles the row's check instead of opening the device.
        screen.rv.getChildAt(0).performClick();
        GroupTestDevices.idle(300);
        screen.findViewById(R.id.menu_delete).performClick();
        GroupTestDevices.idle(300);
        // alert_ok confirms the removal; the eight-second wait covers unsubscribing the light.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        GroupTestDevices.idle(8000);
        // find is given the MAC without separators here.
        assertFalse(StandinRadio.find("A4C1380B3401").getGroups().contains(49156));
        assertTrue(StandinRadio.find("A4C1380B3402").getGroups().contains(49156));
        // The stored group and the adapter must both drop to one member, so the list must refresh
        // after the delete.
        assertEquals(1, GroupDataManager.getInstance().getGroupForId(group.getGroupId()).getGroupDeviceList().size());
        assertEquals(1, screen.mAdapter.getData().size());

        // the one left: move it to the second room of the list
        screen.rv.getChildAt(0).performLongClick();
        GroupTestDevices.idle(300);
        screen.rv.getChildAt(0).performClick();
        GroupTestDevices.idle(300);
        screen.findViewById(R.id.menu_move).performClick();
        GroupTestDevices.idle(500);
        Dialog move = ShadowDialog.getLatestDialog();
        RecyclerView rooms = move.findViewById(R.id.alert_list);
        // The room is read from the adapter before the click so its id can be compared with the
        // device's stored room.
        ItemBean room = ((RoomChangeAdapter) rooms.getAdapter()).getItem(1);
        rooms.getChildAt(1).performClick();
        GroupTestDevices.idle(500);
        // Reloads devices from the database so getDeviceForId returns the saved room, not a cached
        // model.
        DeviceDataManager.getInstance().initDBDevice();
        assertEquals(room.id, DeviceDataManager.getInstance().getDeviceForId(340002).getRoomId());
    }
}
