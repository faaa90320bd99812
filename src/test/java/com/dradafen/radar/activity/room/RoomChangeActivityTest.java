/*
 * Checks the room picker from its two callers, a device's settings and an automation's editor: the
 * chosen room must be stored and then shown by the caller. The choose helper takes the Intent the
 * caller queued, checks its target class and control type (2 from device settings, 3 from the
 * automation editor), builds RoomChangeActivity from it, taps a row and then Done, and returns the
 * room at the same index of RoomDataManager's list. The main looper is paused, so every tap is
 * followed by idle() to run the work the tap posted. Before each test the shared click guard is
 * cleared, and after each test the server is stopped.
 */
package com.dradafen.radar.activity.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.AutoMeshEditActivity;
import com.dradafen.radar.activity.auto.AutoMeshEditActivityTest;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.activity.device.DeviceSettingActivity;
import com.dradafen.radar.activity.device.DeviceSettingActivityTest;
import com.dradafen.radar.activity.device.KnownDevices;
import com.dradafen.radar.iot.model.RoomModel;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.RoomDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.ui.DeviceSettingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.radio.StandinRadio;
import standin.server.StandinServer;

/** The room row of a device's settings or of an automation opens the room choice; Done stores the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomChangeActivityTest {

    /**
     * Gives DeviceSettingActivityTest.server a fresh root directory for each test, and JUnit
     * deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearClickGuard() throws ReflectiveOperationException {
        // Without this, ButtonFastUtil's static click times from an earlier test in the same JVM
        // could make the first taps here count as too fast.
        RoomEditActivityTest.clearClickGuard();
    }

    @After
    public void stopServer() {
        // Runs after both tests, including the automation test, which does not call
        // DeviceSettingActivityTest.server.
        StandinServer.stop();
    }

    private static void idle() {
        // Moves the paused main looper's clock forward 1100 ms and runs every task that falls due
        // in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Opens the room choice the caller started, picks the room at position and taps Done; returns that room. */
    private static RoomModel choose(Activity caller, int controlType, int position) {
        // Pops the Intent the caller recorded; if the caller started nothing this is null and the
        // next line throws.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(RoomChangeActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 matches neither expected type, so a missing extra fails here.
        assertEquals(controlType, next.getIntExtra(BaseActionActivity.CONTROL_TYPE, 0));
        RoomChangeActivity screen = Robolectric.buildActivity(RoomChangeActivity.class, next).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        screen.findViewById(R.id.tb_menu).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // Relies on the picker's rows being in the same order as getRoomList(): the room is looked
        // up by the same index that was tapped.
        return RoomDataManager.getInstance().getRoomList().get(position);
    }

    @Test
    public void deviceMovesToTheChosenRoomAndSettingsShowIt() throws Exception {
        // Must run before the settings screen is built so it has a server to talk to.
        DeviceSettingActivityTest.server(tmp.getRoot());
        StandinRadio.clear();
        KnownDevices.add("{\"mac\":\"A4:C1:38:0B:16:01\",\"pid\":\"00020204002004\",\"did\":160001,"
                + "\"provisioned\":true,\"meshAddress\":16}");
        Intent open = new Intent(App.getApp(), DeviceSettingActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 160001);
        ActivityController<DeviceSettingActivity> settings = Robolectric.buildActivity(DeviceSettingActivity.class, open).setup();
        idle();
        settings.get().findViewById(R.id.si_room).performClick();
        idle();
        // Control type 2 (device) and position 3, so the fourth room row is picked.
        RoomModel room = choose(settings.get(), 2, 3);

        // Reloads devices from the store, so the next assertion checks the saved room and not a
        // cached model.
        DeviceDataManager.getInstance().initDBDevice();   // as stored
        assertEquals(room.getRoomId(), DeviceDataManager.getInstance().getDeviceForId(160001).getRoomId());
        // Pause then resume, as when the picker closes over the settings screen, before its room
        // row is read.
        settings.pause().resume();
        assertEquals(room.getRoomName(), ((DeviceSettingItem) settings.get().findViewById(R.id.si_room)).getContent());
    }

    @Test
    public void automationMovesToTheChosenRoomAndTheEditorShowsIt() {
        // Automation 5 must already exist in storage; the editor is opened on it by id.
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 5);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle();
        RecyclerView rows = editor.findViewById(R.id.rv_auto);
        // Row 2 of the editor's list is the room row that opens the picker.
        AutoMeshEditActivityTest.row(rows, 2).performClick();
        idle();
        RoomModel room = choose(editor, 3, 2);

        int stored = 0;
        // If no automation has id 5, stored stays 0 and the assertion below fails unless the room
        // id is also 0.
        for (AutoMesh auto : AutoMeshHelper.getInstance().getAutoMeshAllHomes()) {   // read from storage
            if (auto.getId() == 5) stored = auto.getRoomId();
        }
        assertEquals(room.getRoomId(), stored);
        // withText returns null when no view in the row shows the room name.
        assertTrue(AutoMeshEditActivityTest.withText(AutoMeshEditActivityTest.row(rows, 2), room.getRoomName()) != null);
    }
}
