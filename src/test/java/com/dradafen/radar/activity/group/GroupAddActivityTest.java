/*
 * Exercises GroupAddActivity in three ways: creating a group from checked lights, changing the
 * members of a stored group, and listing candidates for a relation group. Lights are added through
 * GroupTestDevices, which returns their DeviceModels. The screen opens with the group type in
 * INTENT_CODE and, for an existing group, the group id in CONTROL_TYPE. The first page of
 * screen.views is the device picker. Rows are toggled by click and saved with tb_menu. Eight
 * seconds of looper time then let the subscriptions reach the lights before the test checks
 * GroupDataManager and each device's getGroups.
 */
package com.dradafen.radar.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.mesh.MeshSubscribe;
import com.dradafen.radar.fragment.SelectDeviceFragment;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.iot.model.GroupDevice;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** GroupAddActivity: creating a group and editing a group's members. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddActivityTest {

    /** Home → add → "create group" (type 1): pick two lights, save; the group is stored and the lights subscribe to it. */
    @Test
    public void createsGroupOfCheckedDevices() {
        // Two lights with the same pid and no groups, so the picker must list both unchecked.
        GroupTestDevices.add("["
                + "{\"mac\":\"A4:C1:38:0B:31:01\",\"pid\":\"00020204002004\",\"did\":310001,\"provisioned\":true,\"meshAddress\":6},"
                + "{\"mac\":\"A4:C1:38:0B:31:02\",\"pid\":\"00020204002004\",\"did\":310002,\"provisioned\":true,\"meshAddress\":7}]");
        // Devices as StandinRadio holds them, used below to check that each joined the new group.
        List<StandinDevice> lights = StandinRadio.getDevices();
        Intent intent = new Intent(App.getApp(), GroupAddActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 1);
        GroupAddActivity screen = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The picker's list; getChildCount counts laid-out rows, so 2 means both lights are shown.
        RecyclerView list = screen.views.get(0).getView().findViewById(R.id.rv_device);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // tb_menu saves; the long wait covers creating the group and subscribing both lights.
        screen.findViewById(R.id.tb_menu).performClick();
        GroupTestDevices.idle(8000);

        List<GroupModel> groups = GroupDataManager.getInstance().getGroupList();
        assertEquals(1, groups.size());
        GroupModel group = groups.get(0);
        // A group saved without a typed name must be named after the type name with 1 appended.
        assertEquals(AppHelper.getGroupTypeName(1) + "1", group.getGroupName());
        assertEquals(2, group.getGroupDeviceList().size());
        for (StandinDevice d : lights) {
            // Each light's group list must contain the group's local id.
            assertTrue(d.getGroups().contains(group.getGroupLocalId()));
        }
        assertTrue(screen.isFinishing());
    }

    /** Group control screen → iv_add → GroupAddActivity(group type, group id): uncheck one member, check another, save. */
    @Test
    public void changesMembersOfExistingGroup() {
        // Lights 1 and 2 already report group 49153 and light 3 does not, so the screen starts
        // with the first two checked.
        GroupTestDevices.add("["
                + "{\"mac\":\"A4:C1:38:0B:32:01\",\"pid\":\"00020204002004\",\"did\":320001,\"provisioned\":true,\"meshAddress\":8,\"groups\":[49153]},"
                + "{\"mac\":\"A4:C1:38:0B:32:02\",\"pid\":\"00020204002004\",\"did\":320002,\"provisioned\":true,\"meshAddress\":9,\"groups\":[49153]},"
                + "{\"mac\":\"A4:C1:38:0B:32:03\",\"pid\":\"00020204002004\",\"did\":320003,\"provisioned\":true,\"meshAddress\":10}]");
        List<StandinDevice> lights = StandinRadio.getDevices();
        // the group GroupAddActivity stores after creating it with the first two lights
        List<MeshSubscribe.GroupSub> subs = new ArrayList<>();
        // subResult true marks each subscription as succeeded, matching the groups the two lights
        // already report.
        for (int i = 0; i < 2; i++) {
            MeshSubscribe.GroupSub sub = new MeshSubscribe.GroupSub();
            sub.meshAddress = lights.get(i).getMeshAddress();
            sub.groupAddress = 49153;
            sub.subResult = true;
            subs.add(sub);
        }
        // Stored as type 1; its group id is what the screen receives in CONTROL_TYPE.
        GroupModel group = GroupDataManager.getInstance().createGroup("Lights", 49153, "00020204002004", subs, 1);

        Intent intent = new Intent(App.getApp(), GroupAddActivity.class)
                .putExtra(BaseActionActivity.INTENT_CODE, 1).putExtra(BaseActionActivity.CONTROL_TYPE, group.getGroupId());
        GroupAddActivity screen = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        GroupTestDevices.idle(1000);
        RecyclerView list = screen.views.get(0).getView().findViewById(R.id.rv_device);
        list.getChildAt(1).performClick(); // uncheck the second light
        list.getChildAt(2).performClick(); // check the third
        screen.findViewById(R.id.tb_menu).performClick();
        GroupTestDevices.idle(8000);

        // After saving, the first light keeps 49153, the second has left it and the third has
        // joined.
        assertTrue(lights.get(0).getGroups().contains(49153));
        assertFalse(lights.get(1).getGroups().contains(49153));
        assertTrue(lights.get(2).getGroups().contains(49153));
        List<Integer> members = new ArrayList<>();
        for (GroupDevice d : GroupDataManager.getInstance().getGroupForId(group.getGroupId()).getGroupDeviceList()) {
            members.add(d.getDid());
        }
        // Members are compared in order, so the stored list must keep the first light ahead of the
        // added third.
        assertEquals(List.of(320001, 320003), members);
        // key_0126 must be the latest toast after saving the edited group.
        assertEquals(App.getApp().getString(R.string.key_0126), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** A relation group (type 6) lists only the lights that can join one; a light already in a relation group can't be checked. */
    @Test
    public void relationGroupOffersOnlyLightsThatMayJoin() {
        // Two ordinary lights, a radar light with a different pid and a thermostat; the note at
        // the count explains why only two are listed.
        List<DeviceModel> models = GroupTestDevices.add("["
                + "{\"mac\":\"A4:C1:38:0B:33:01\",\"pid\":\"00020204002004\",\"did\":330001,\"provisioned\":true,\"meshAddress\":11},"
                + "{\"mac\":\"A4:C1:38:0B:33:02\",\"pid\":\"00020204002004\",\"did\":330002,\"provisioned\":true,\"meshAddress\":12},"
                + "{\"mac\":\"A4:C1:38:0B:33:03\",\"pid\":\"00020204002301\",\"did\":330003,\"provisioned\":true,\"meshAddress\":13},"
                + "{\"mac\":\"A4:C1:38:0B:33:04\",\"pid\":\"0002020A000902\",\"did\":330004,\"provisioned\":true,\"meshAddress\":14}]");
        MeshSubscribe.GroupSub sub = new MeshSubscribe.GroupSub();
        // The second light's local did is used as the mesh address, making it a member of the
        // relation group created below.
        sub.meshAddress = models.get(1).getLocalDid();
        sub.groupAddress = 55297; // a relation group's address (GroupModel.getGroupType)
        sub.subResult = true;
        // Type 6 with address 55297 puts the second light in a relation group before the screen
        // opens.
        GroupDataManager.getInstance().createGroup("Linked", 55297, "00020204002004", List.of(sub), 6);

        Intent intent = new Intent(App.getApp(), GroupAddActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 6);
        GroupAddActivity screen = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        GroupTestDevices.idle(1000);
        SelectDeviceFragment select = (SelectDeviceFragment) screen.views.get(0);
        RecyclerView list = select.getView().findViewById(R.id.rv_device);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();

        assertEquals(2, list.getAdapter().getItemCount()); // no radar light (no relation group), no thermostat (no BLE group)
        // Both rows were clicked, but only the first light's model may be selected, because the
        // second is already in a relation group.
        assertEquals(List.of(models.get(0)), select.getSelectData(true));
    }
}
