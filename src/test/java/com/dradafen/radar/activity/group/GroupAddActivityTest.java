package com.dradafen.radar.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.GroupDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** J23: Home → add → "create group" (GroupAddActivity, type 1): pick two lights, save; the group is stored and the lights subscribe to it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAddActivityTest {

    @Test
    public void createsGroupOfCheckedDevices() {
        List<StandinDevice> lights = StandinRadio.addDevices("["
                + "{\"mac\":\"A4:C1:38:0B:31:01\",\"pid\":\"00020204002004\",\"did\":310001,\"provisioned\":true,\"meshAddress\":6},"
                + "{\"mac\":\"A4:C1:38:0B:31:02\",\"pid\":\"00020204002004\",\"did\":310002,\"provisioned\":true,\"meshAddress\":7}]");
        GroupTestDevices.add(lights);
        Intent intent = new Intent(App.getApp(), GroupAddActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 1);
        GroupAddActivity screen = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecyclerView list = screen.views.get(0).getView().findViewById(R.id.rv_device);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        screen.findViewById(R.id.tb_menu).performClick();
        GroupTestDevices.idle(8000);

        List<GroupModel> groups = GroupDataManager.getInstance().getGroupList();
        assertEquals(1, groups.size());
        GroupModel group = groups.get(0);
        assertEquals(AppHelper.getGroupTypeName(1) + "1", group.getGroupName());
        assertEquals(2, group.getGroupDeviceList().size());
        for (StandinDevice d : lights) {
            assertTrue(d.getGroups().contains(group.getGroupLocalId()));
        }
        assertTrue(screen.isFinishing());
    }
}
