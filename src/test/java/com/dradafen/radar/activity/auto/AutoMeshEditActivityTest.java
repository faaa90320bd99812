/*
 * Drives AutoMeshEditActivity on automation slot 3 through its list rows and checks what a save
 * leaves in AutoMeshHelper and in the radio's light. Before each test, seed puts one provisioned
 * light strip on StandinRadio, stores a DeviceModel for it, and grants every permission the
 * manifest requests. Each test builds MainActivity first, so its setup has run before the editor
 * opens. The static helpers bind RecyclerView rows and find views by text, because Robolectric
 * performs no layout pass of its own. Saves run off the main thread, so tests poll with real
 * sleeps until the editor finishes.
 */
package com.dradafen.radar.activity.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Auto tab → an empty slot → AutoMeshEditActivity: name it, add a light, pick its action, save. */
@RunWith(RobolectricTestRunner.class)
public class AutoMeshEditActivityTest {

    /**
     * The one light the radio knows. seed sets it, and the tests read its on/off state and its
     * mesh scenes.
     */
    private StandinDevice strip;

    @Before
    public void seed() throws Exception {
        // The strip is provisioned at mesh address 9 and starts off. Its DeviceModel is created
        // from a BleDevice built from its Bluetooth device, rssi and scan record.
        StandinRadio.clear();
        strip = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:31:02\",\"pid\":\"00020204002004\",\"did\":310002,\"provisioned\":true,"
                + "\"meshAddress\":9,\"state\":{\"onOff\":0,\"lightness\":20000,\"temperature\":4000}}]").get(0);
        // the DeviceModel the add flow saves for the strip it found
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(strip), strip.getRssi(),
                strip.scanRecord(null), 0), true);
        // Grants the full requested-permission list from the manifest, so no screen stops at a
        // permission request.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * Advances the main looper by the given milliseconds of virtual time.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Scrolls to the position, then measures and lays the list out at exactly 480 by 800 pixels,
     * so the row is bound before its view holder is looked up.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search, starting with the view itself, for the first TextView whose text equals
     * the given string; returns null when none matches.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list holding the given text. */
    public static View rowWithText(RecyclerView list, String text) {
        // Only rows currently attached as children are searched, so the row must already be laid
        // out. A missing row fails the test with the text in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void namedAutomationWithALightIsStoredInTheLight() throws Exception {
        // the app's start: the main screen sets up the mesh the editor sends through
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        // 3 is the automation slot. The save is later read back with getAutoMesh(3), and the strip
        // records scene 3.
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 3);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle(500);

        // name row → dialog
        row(editor.rvAuto, 0).performClick();
        // The text entered in the name dialog is what the saved automation must carry as its name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Evening");
        dialog.findViewById(R.id.alert_ok).performClick();
        idle(100);

        // "add execution" row → SelectDataActivity: check the strip, next
        row(editor.rvAuto, 4).performClick();
        // The add-execution row started SelectDataActivity. A row is picked by the strip's stored
        // device name, and tb_menu confirms the choice.
        Intent select = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectDataActivity.class.getName(), select.getComponent().getClassName());
        SelectDataActivity picker = Robolectric.buildActivity(SelectDataActivity.class, select).setup().get();
        idle(500);
        String name = DeviceDataManager.getInstance().getDeviceForId(310002).getDeviceName();
        rowWithText(picker.findViewById(R.id.rv_device), name).performClick();
        idle(100);
        picker.findViewById(R.id.tb_menu).performClick();
        idle(500);
        // The picker finishes after confirming, and the strip then appears in the editor at row 5.
        assertTrue(picker.isFinishing());

        // the strip's row → command list → "Open"
        row(editor.rvAuto, 5).findViewById(R.id.item_set).performClick();
        idle(100);
        // The command list dialog's rows are matched by text, here the cmd_open string.
        RecyclerView commands = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        rowWithText(commands, editor.getString(R.string.cmd_open)).performClick();
        idle(1000);
        assertEquals("the action is tried on the light at once", 1, strip.getOnOff());

        // The loop polls at most 50 rounds of a 100 ms sleep and a 100 ms idle, about 5 s, until
        // the editor finishes.
        editor.tbMenu.performClick();
        // the save runs on the editor's own task thread
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(editor.isFinishing());
        // The strip holds scene 3. The model id string joins model type 2 and device id 310002
        // with an underscore, and the chosen action is stored as onoff set to 1.
        assertEquals("[3]", strip.getMeshScenes().toString());
        AutoMesh saved = AutoMeshHelper.getInstance().getAutoMesh(3);
        assertEquals("Evening", saved.getName());
        assertEquals(1, saved.getModelList().size());
        assertEquals("2_310002", saved.getModelList().get(0).getModelIdString());
        assertEquals("1", saved.getModelList().get(0).getAction().get("onoff"));
    }

    /** Deleting a light's row, listed after the model of a device that is gone, removes that light's model and scene and keeps the other. */
    @Test
    public void deletingALightsRowAfterAMissingDeviceRemovesThatLight() throws Exception {
        // automation 3 saved earlier with a device since removed, then the strip (stored in the strip)
        strip.onMeshMessage((StandinDevice.COMPANY_ID << 8) | 0xF5, new byte[]{0x41, 3, 1});
        AutoMeshHelper.getInstance().init();
        AutoMesh auto = AutoMeshHelper.getInstance().getAutoMesh(3);
        auto.setName("Evening");
        // Two type-2 models with onoff=1 are saved: 399999, which has no DeviceModel, first, and
        // the strip second. The singleton map is copied into a HashMap, which can be changed,
        // unlike the singleton map.
        List<AutoModel> models = new ArrayList<>();
        for (int id : new int[]{399999, 310002}) {
            AutoModel model = new AutoModel();
            model.setModelType(2);
            model.setModelId(id);
            model.setAction(new HashMap<>(Collections.singletonMap("onoff", "1")));
            models.add(model);
        }
        auto.setModelList(models);
        AutoMeshHelper.getInstance().save();

        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 3);
        // The editor opens on slot 3 after the helper has saved both models, so its rows come from
        // that saved list.
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle(500);

        // the strip's row (the missing device has none) → its swipe menu's delete, then save
        row(editor.rvAuto, 5).findViewById(R.id.btn_delete).performClick();
        // The delete removes only the strip's model: the saved list keeps 2_399999, and the strip
        // no longer holds any scene.
        idle(100);
        editor.tbMenu.performClick();
        for (int i = 0; i < 50 && !editor.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(editor.isFinishing());
        assertEquals("2_399999", AutoMeshHelper.getInstance().getAutoMesh(3).getModelList().stream()
                .map(AutoModel::getModelIdString).collect(Collectors.joining(",")));
        assertEquals("[]", strip.getMeshScenes().toString());
    }

    @Test
    public void iconRowShowsThePickedIcon() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 3);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle(500);

        // icon row → WisdomImageActivity for a result → the second picture ("Sleep")
        row(editor.rvAuto, 1).performClick();
        // The icon row starts WisdomImageActivity for a result, and the shadow returns that intent
        // together with its request code.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(WisdomImageActivity.class.getName(), asked.intent.getComponent().getClassName());
        WisdomImageActivity picker = Robolectric.buildActivity(WisdomImageActivity.class, asked.intent).setup().get();
        idle(500);
        row(picker.findViewById(R.id.rv), 1).performClick();
        // Picking row 1 sets a result and finishes the picker at once.
        assertTrue(picker.isFinishing());

        // Android hands the picker's result back to the editor
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
        ImageView icon = row(editor.rvAuto, 1).findViewById(R.id.item_auto_image);
        // The icon row is bound again, and its drawable must have been created from
        // bg_scene_sleep.
        assertEquals(R.mipmap.bg_scene_sleep, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
