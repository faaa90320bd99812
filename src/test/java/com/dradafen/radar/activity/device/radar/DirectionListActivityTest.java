/*
 * Follows the road-radar group flow from RadarLightActivity through DirectionListActivity to
 * DirectionActivity and checks the saved priority direction. Two lights are registered and
 * subscribed to group 0xE001 through MeshManager.updateGroup, whose listener stores the group. The
 * group's id then opens the radar screen with CONTROL_TYPE 1. Tapping the first light in the list
 * and saving must send the same direction payload to both lights. DirectionHelper must then hold,
 * under the group id and the picked light's did, a list with the other light's did.
 */
package com.dradafen.radar.activity.device.radar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.iot.DirectionHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.iot.model.GroupModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.GroupDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Road-radar group screen → si_road_direction → a light → DirectionActivity: the priority direction goes to the group's lights and is saved. */
@RunWith(RobolectricTestRunner.class)
public class DirectionListActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void savesPriorityDirectionOfOneLight() {
        StandinRadio.clear();
        List<StandinDevice> lights = StandinRadio.addDevices("["
                + "{\"mac\":\"A4:C1:38:0B:30:11\",\"pid\":\"00020204002601\",\"did\":300011,\"provisioned\":true,\"meshAddress\":11},"
                + "{\"mac\":\"A4:C1:38:0B:30:12\",\"pid\":\"00020204002601\",\"did\":300012,\"provisioned\":true,\"meshAddress\":12}]");
        // Each light becomes a DeviceModel through createDevice, so the group and radar screens
        // can find it.
        for (StandinDevice d : lights) {
            DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(d), d.getRssi(), d.scanRecord(null), 0), true);
        }
        MeshManager.getInstance().autoConnect();
        idle(1000);
        // the road group (0xE001) as the group add flow makes it: both lights subscribed, then stored
        Map<Integer, Integer> add = new HashMap<>();
        add.put(11, 0);
        add.put(12, 0);
        // A one-slot array lets the anonymous listener hand the created group out; it stays null
        // until onConfig runs during the idle.
        GroupModel[] group = new GroupModel[1];
        MeshManager.getInstance().updateGroup(add, 0xE001, new com.dradafen.radar.iot.mesh.MeshSubscribe.OnGroupConfigListener() {
            @Override
            public void onConfig(List<com.dradafen.radar.iot.mesh.MeshSubscribe.GroupSub> subs, boolean ok) {
                // The group is stored whatever ok says, with the subscriptions the config
                // reported.
                group[0] = GroupDataManager.getInstance().createGroup("Road", 0xE001, "00020204002601", subs, 0);
            }

            @Override
            public void onProgress(int total, int progress, boolean isSuccess) {
            }
        });
        idle(3000);
        // group[0] is read only after the idle, so onConfig must have run by then or this line
        // throws NullPointerException.
        int groupId = group[0].getGroupId();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), RadarLightActivity.class)
                .putExtra("intentCode", groupId).putExtra("CONTROL_TYPE", 1);
        RadarLightActivity radarScreen = Robolectric.buildActivity(RadarLightActivity.class, open).setup().get();
        idle(1000);
        radarScreen.siRoadDirection.performClick();
        DirectionListActivity list = Robolectric.buildActivity(DirectionListActivity.class,
                shadowOf(radarScreen).getNextStartedActivity()).setup().get();
        idle(500);
        // Row 0 is whichever light the list shows first; the test does not assume which, and takes
        // the chosen light from the started intent.
        list.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        int light = pick.getIntExtra("CONTROL_TYPE", 0);
        DirectionActivity screen = Robolectric.buildActivity(DirectionActivity.class, pick).setup().get();
        idle(500);
        screen.findViewById(R.id.tb_menu).performClick();
        idle(2000);

        // radar control (sub code 0x0F) item 0x17: one light, the chosen light's address (LE), then the other light's address
        int chosen = DeviceDataManager.getInstance().getDeviceForId(light).getLocalDid();
        int other = chosen == 11 ? 12 : 11;
        // Example: if light 12 was picked, the payload is 0x0F, 0x17, 1, 12, 0, 11, 0, each
        // address as two bytes, low byte first.
        byte[] expected = {0x0F, 0x17, 1, (byte) chosen, 0, (byte) other, 0};
        assertArrayEquals(expected, lights.get(0).getVendor("FB:0F"));
        assertArrayEquals(expected, lights.get(1).getVendor("FB:0F"));
        // The stored value lists only the other light's did, as a string: 300011 when light 12 was
        // chosen.
        assertEquals(Collections.singletonList(String.valueOf(other == 11 ? 300011 : 300012)),
                DirectionHelper.getInstance().get(groupId).get(String.valueOf(light)));
    }
}
