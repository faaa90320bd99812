/*
 * Walks GroupSettingActivity for a two-light group through rename, room choice and delete. The
 * rename goes through the dialog's et_name and alert_ok and is checked after reloading groups from
 * the database. The room row only starts RoomChangeActivity with the group id in INTENT_CODE and 1
 * in CONTROL_TYPE, so no room is changed. Delete is confirmed in a dialog. After eight seconds no
 * light may report group 49155, the group must be gone from GroupDataManager, and the screen must
 * start MainActivity.
 */
package com.dradafen.radar.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.room.RoomChangeActivity;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Group control screen → settings (GroupSettingActivity, intentCode = group id): rename, room, delete. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    @Test
    public void renamesOpensRoomChoiceAndDeletes() {
        // Both lights report group 49155, so deleting the group has subscriptions to remove.
        List<DeviceModel> lights = GroupTestDevices.add("["
                + "{\"mac\":\"A4:C1:38:0B:33:01\",\"pid\":\"00020204002004\",\"did\":330001,\"provisioned\":true,\"meshAddress\":11,\"groups\":[49155]},"
                + "{\"mac\":\"A4:C1:38:0B:33:02\",\"pid\":\"00020204002004\",\"did\":330002,\"provisioned\":true,\"meshAddress\":12,\"groups\":[49155]}]");
        GroupModel group = GroupTestDevices.group("Lights", 49155, lights);
        Intent intent = new Intent(App.getApp(), GroupSettingActivity.class).putExtra(BaseActionActivity.INTENT_CODE, group.getGroupId());
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
        GroupTestDevices.idle(500);

        screen.siName.performClick();
        GroupTestDevices.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Hall");
        dialog.findViewById(R.id.alert_ok).performClick();
        GroupTestDevices.idle(300);
        // initDBGroup reloads from storage, so the check proves the new name was saved, not only
        // held in memory.
        GroupDataManager.getInstance().initDBGroup();
        assertEquals("Hall", GroupDataManager.getInstance().getGroupForId(group.getGroupId()).getGroupName());

        screen.siRoom.performClick();
        GroupTestDevices.idle(300);
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(RoomChangeActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(group.getGroupId(), room.getIntExtra(BaseActionActivity.INTENT_CODE, 0));
        assertEquals(1, room.getIntExtra(BaseActionActivity.CONTROL_TYPE, 0));

        screen.btDelete.performClick();
        GroupTestDevices.idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        // Eight seconds let every light unsubscribe before the loop checks them all.
        GroupTestDevices.idle(8000);
        for (StandinDevice d : StandinRadio.getDevices()) {
            assertFalse(d.getGroups().contains(49155));
        }
        assertNull(GroupDataManager.getInstance().getGroupForId(group.getGroupId()));
        // After the delete, the next started activity is MainActivity rather than a screen for the
        // removed group.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
