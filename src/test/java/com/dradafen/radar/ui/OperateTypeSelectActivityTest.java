package com.dradafen.radar.ui;

import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.idle;
import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.row;
import static com.dradafen.radar.activity.auto.AutoMeshEditActivityTest.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.activity.auto.AutoMeshEditActivity;
import com.dradafen.radar.activity.auto.BrightnessSelectActivity;
import com.dradafen.radar.activity.auto.WisdomEditBean;
import com.dradafen.radar.activity.base.BaseActionActivity;
import com.dradafen.radar.manager.DeviceDataManager;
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

/** Automation's light strip → "more operations" → OperateTypeSelectActivity → brightness/temperature → saved as its action. */
@RunWith(RobolectricTestRunner.class)
public class OperateTypeSelectActivityTest {

    @Test
    public void brightnessPickedOnTheMorePagesBecomesTheAction() throws Exception {
        // Clears the radio, so devices from earlier tests cannot answer.
        StandinRadio.clear();
        // The strip starts on, at lightness 20000, with mesh address 14 and device id 330001.
        StandinDevice strip = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:33:01\",\"pid\":\"00020204002004\",\"did\":330001,"
                + "\"provisioned\":true,\"meshAddress\":14,\"state\":{\"onOff\":1,\"lightness\":20000,\"temperature\":4000}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(strip), strip.getRssi(), strip.scanRecord(null), 0), true);
        // Grants every permission the app's manifest requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // automation 4 holds the strip, its action not set yet
        AutoMeshHelper.getInstance().init();
        AutoModel model = new AutoModel();
        model.setModelType(2);
        model.setModelId(330001);
        model.setAction(new HashMap<>());
        List<AutoModel> models = new ArrayList<>();
        models.add(model);
        AutoMeshHelper.getInstance().getAutoMesh(4).setModelList(models);

        // The main screen is started and idled first, so the mesh connection it starts is up
        // before the brightness page previews on the strip.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        // INTENT_CODE 4 opens automation 4.
        Intent open = new Intent(App.getApp(), AutoMeshEditActivity.class).putExtra(BaseActionActivity.INTENT_CODE, 4);
        AutoMeshEditActivity editor = Robolectric.buildActivity(AutoMeshEditActivity.class, open).setup().get();
        idle(500);
        // Row 5 of the editor's list holds the strip's model; model() below reads the same row.
        row(editor.findViewById(R.id.rv_auto), 5).findViewById(R.id.item_set).performClick();
        idle(100);
        RecyclerView commands = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        rowWithText(commands, editor.getString(R.string.cmd_more_operations)).performClick();
        // Robolectric records the start instead of showing the page, so the test builds
        // OperateTypeSelectActivity itself from that intent.
        Intent toTypes = shadowOf(editor).getNextStartedActivity();
        assertEquals(OperateTypeSelectActivity.class.getName(), toTypes.getComponent().getClassName());

        OperateTypeSelectActivity types = Robolectric.buildActivity(OperateTypeSelectActivity.class, toTypes).setup().get();
        idle(300);
        row(types.mRv, 0);
        rowWithText(types.mRv, types.getString(R.string.scene_more_op_temp)).performClick();
        Intent toBrightness = shadowOf(types).getNextStartedActivity();
        BrightnessSelectActivity brightness = Robolectric.buildActivity(BrightnessSelectActivity.class, toBrightness).setup().get();
        idle(300);
        SeekBar bar = brightness.findViewById(R.id.sb_light);
        bar.setProgress(40);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as a
        // finished drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(1000);
        // 40 * 65535 / 100 = 26214 with integer division.
        assertEquals("the strip dims at once", 40 * 65535 / 100, strip.getLightness());
        // The toolbar menu finishes the page; its result intent is read just below.
        brightness.findViewById(R.id.tb_menu).performClick();
        idle(300);

        // each page hands the result back to the one that opened it
        shadowOf(types).receiveResult(toBrightness, Activity.RESULT_OK, shadowOf(brightness).getResultIntent());
        idle(100);
        shadowOf(editor).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        idle(100);
        // temperature bar at 0: 800; brightness 40 in the upper 16 bits
        assertEquals(String.valueOf((40 << 16) | 800), model(editor).getAction().get("set_lightness_temp"));
    }

    /**
     * Reads the model from the editor's adapter, because that is where the returned action is
     * stored.
     */
    private static AutoModel model(AutoMeshEditActivity editor) {
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) editor.findViewById(R.id.rv_auto)).getAdapter();
        return ((WisdomEditBean) rows.getItem(5)).mAutoModel;
    }
}
