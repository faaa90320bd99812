/*
 * Checks that tapping an automation card on MainActivity's auto tab recalls the stored scene on a
 * light. seed() registers one strip light by its address and the did 310002, sends it two mesh
 * messages so it holds scene 1, saves automation 1 named "Night" with one action on that strip,
 * and grants the app's requested permissions. The test opens the tab, finds the card by its
 * visible title through a depth-first view search, taps it, and checks the busy mask and the
 * strip's state after the looper has run.
 */
package com.dradafen.radar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** Auto tab → the automation's card in the room list → tap runs it (the lights recall the stored scene). */
@RunWith(RobolectricTestRunner.class)
public class AutoMeshFragmentTest {

    /**
     * The device object the test reads after the tap to see the recalled state.
     */
    private StandinDevice strip;

    @Before
    public void seed() throws Exception {
        // Empties the radio so only this strip answers.
        StandinRadio.clear();
        // The strip starts with onOff 0.
        strip = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:31:02\",\"pid\":\"00020204002004\",\"did\":310002,\"provisioned\":true,"
                + "\"meshAddress\":9,\"state\":{\"onOff\":0,\"lightness\":20000,\"temperature\":4000}}]").get(0);
        // Registers the strip with the app's device list as a scanned BLE device built from the
        // radio's own device, record and RSSI.
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(strip), strip.getRssi(),
                strip.scanRecord(null), 0), true);
        // automation 1 as the editor saved it, and the strip's scene 1 (off) stored by that save
        strip.onMeshMessage((StandinDevice.COMPANY_ID << 8) | 0xF5, new byte[]{0x41, 1, 1});
        // A second message the strip receives before the automation is saved.
        strip.onMeshMessage(0x0382, new byte[]{1});
        // Loads the stored automations; getAutoMesh(1) below must then return an entry.
        AutoMeshHelper.getInstance().init();
        AutoMesh night = AutoMeshHelper.getInstance().getAutoMesh(1);
        night.setName("Night");
        AutoModel model = new AutoModel();
        // The action targets a device of model type 2 whose id is the strip's did 310002.
        model.setModelType(2);
        model.setModelId(310002);
        HashMap<String, String> action = new HashMap<>();
        action.put("onoff", "0");
        model.setAction(action);
        List<AutoModel> models = new ArrayList<>();
        models.add(model);
        night.setModelList(models);
        // Persists the edited entry so the fragment reads it when MainActivity starts.
        AutoMeshHelper.getInstance().save();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Grants every permission the manifest requests, so permission checks in MainActivity
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private static void idle(long ms) {
        // One jump of the clock; unlike the other tests' idle, it does not sleep between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View find(View view, int id, String text) {
        // A view that is not shown is skipped with all its children, so views on hidden tabs never
        // match.
        if (!view.isShown()) return null;
        // id 0 matches any id and null text matches any text; a given text must equal a TextView's
        // text exactly.
        if ((id == 0 || view.getId() == id) && (text == null
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText())))) return view;
        // Depth-first in child order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        // Returned when nothing in the shown tree matches, so the lookups below would then throw.
        return null;
    }

    @Test
    public void tappingACardRecallsItsSceneOnTheLights() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Switches to the auto tab; its cards are laid out during the next idle.
        main.findViewById(R.id.rb_search).performClick();
        idle(1000);
        RecyclerView cards = (RecyclerView) find(main.getWindow().getDecorView(), R.id.rv_recommend, null);
        // The card title is the string x0003 followed by the number and name, here "1 - Night".
        View name = find(cards, R.id.item_name, main.getString(R.string.x0003) + "1 - Night");
        // The hint is a sibling of the title inside the same card view.
        assertEquals("1 device", ((TextView) ((View) name.getParent()).findViewById(R.id.item_hint)).getText().toString());

        View card = (View) name.getParent();
        card.performClick();
        // The mask appears at once on tap, before the looper runs.
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_mask).getVisibility());
        // Gives the run and the strip's reply 3500 ms to finish.
        idle(3500);
        assertEquals("scene 1 recalled: the strip is off again", 0, strip.getOnOff());
        // The mask is hidden again after the run completes.
        assertEquals(View.GONE, card.findViewById(R.id.item_mask).getVisibility());
    }
}
