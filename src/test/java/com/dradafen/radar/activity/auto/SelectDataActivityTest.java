package com.dradafen.radar.activity.auto;

import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.idle;
import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.row;
import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.manager.DeviceDataManager;
import com.dradafen.radar.manager.auto.AutoMesh;
import com.dradafen.radar.manager.auto.AutoMeshHelper;
import com.dradafen.radar.manager.auto.AutoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Editing automation 2 → add execution → SelectDataActivity: swap its light for another; the save moves the scene. */
@RunWith(RobolectricTestRunner.class)
public class SelectDataActivityTest {

    private static StandinDevice light(String mac, int did, int address) {
        StandinDevice d = StandinRadio.addDevices("[{\"mac\":\"" + mac + "\",\"pid\":\"00020204002004\",\"did\":" + did
                + ",\"provisioned\":true,\"meshAddress\":" + address + ",\"state\":{\"onOff\":1,\"lightness\":20000}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(d), d.getRssi(), d.scanRecord(null), 0), true);
        return d;
    }

    @Test
    public void swappedTargetLosesTheSceneAndTheNewOneStoresIt() throws Exception {
        StandinRadio.clear();
        StandinDevice a = light("A4:C1:38:0B:32:01", 320001, 11);
        StandinDevice b = light("A4:C1:38:0B:32:02", 320002, 12);
        // Grants every permission the app's package requests, so permission checks do not block
        // the screens driven below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // automation 2 saved earlier with light a (stored in a)
        a.onMeshMessage((StandinDevice.COMPANY_ID << 8) | 0xF5, new byte[]{0x41, 2, 1});
        // The helper is initialised before getAutoMesh(2). The object it returns is then edited
        // directly and persisted by save().
        AutoMeshHelper.getInstance().init();
        AutoMesh auto = AutoMeshHelper.getInstance().getAutoMesh(2);
        auto.setName("Hall");
        // Model type 2 with id 320001 makes light a the only execution target, switched on.
        AutoModel model = new AutoModel();
        model.setModelType(2);
        model.setModelId(320001);
        HashMap<String, String> on = new HashMap<>();
        on.put("onoff", "1");
        model.setAction(on);
        List<AutoModel> models = new ArrayList<>();
        models.add(model);
        auto.setModelList(models);
        AutoMeshHelper.getInstance().save();

        // MainActivity is set up only for its start-up side effects; the instance is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 2);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle(500);
        // Row 4 of the editor list starts the picker, whose intent is taken from the editor's
        // started activities.
        row(editor.rvAuto, 4).performClick();
        SelectDataActivity picker = Robolectric.buildActivity(SelectDataActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle(500);
        RecyclerView devices = picker.findViewById(R.id.rv_device);
        // Light a is tapped first so that it is no longer selected, then b is tapped to select it;
        // together these produce the "only b is left" state checked next.
        rowWithText(devices, DeviceDataManager.getInstance().getDeviceForId(320001).getDeviceName()).performClick();
        idle(100);
        rowWithText(devices, DeviceDataManager.getInstance().getDeviceForId(320002).getDeviceName()).performClick();
        idle(100);
        picker.findViewById(R.id.tb_menu).performClick();
        idle(500);

        // only b is left, with no action yet: pick "Close" for it
        assertEquals(6, editor.autoAdapter.getData().size());
        // The swapped-in model for b is expected as the last of six rows, at index 5.
        assertEquals(320002, editor.autoAdapter.getData().get(5).mAutoModel.getModelId());
        row(editor.rvAuto, 5).findViewById(R.id.item_set).performClick();
        idle(100);
        // The command choices appear in the latest dialog's alert_list; tapping the cmd_close row
        // gives b its action.
        RecyclerView commands = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        rowWithText(commands, editor.getString(R.string.cmd_close)).performClick();
        idle(1000);
        editor.tbMenu.performClick();
        // Polls for at most 50 rounds, about 5 s. Each round sleeps 100 ms of real time so work on
        // other threads can advance, then idles the looper for 100 ms, and the loop stops as soon
        // as the editor finishes.
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(editor.isFinishing());
        // An empty list on a and [2] on b mean the save removed scene 2 from the old target and
        // stored it on the new one.
        assertEquals("[]", a.getMeshScenes().toString());
        assertEquals("[2]", b.getMeshScenes().toString());
        List<AutoModel> saved = AutoMeshHelper.getInstance().getAutoMesh(2).getModelList();
        assertEquals(1, saved.size());
        // The expected id string pairs model type 2, set above, with light b's did 320002.
        assertEquals("2_320002", saved.get(0).getModelIdString());
    }
}
