package com.dradafen.radar.activity.device.radar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.clj.fastble.data.BleDevice;
import com.dradafen.radar.iot.SceneHelper;
import com.dradafen.radar.iot.mesh.MeshManager;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.radio.StandinDevice;
import standin.radio.StandinRadio;

/** RadarLightActivity → long-press a custom scene → SceneEditActivity shows the scene the light reports and saves a new level to it. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void editsReactionLevelOfCustomScene() {
        StandinRadio.clear();
        // scene state (F7, sub code 0x40): reaction 60 %, sleep 4 x 5 s at 20 %, no second sleep, open speed 1 s, close speed 3 s
        StandinDevice radar = StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:30:01\",\"pid\":\"00020204002301\",\"did\":300001,"
                + "\"provisioned\":true,\"meshAddress\":5,\"vendor\":{\"F7:40\":\"403C0414001413\"}}]").get(0);
        DeviceDataManager.getInstance().createDevice(new BleDevice(StandinRadio.bluetoothDevice(radar), radar.getRssi(),
                radar.scanRecord(null), 0), true);
        MeshManager.getInstance().autoConnect();
        idle(1000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), RadarLightActivity.class).putExtra("intentCode", 300001);
        RadarLightActivity radarScreen = Robolectric.buildActivity(RadarLightActivity.class, open).setup().get();
        idle(3000);
        // scene 6 is the first one the user may edit
        radarScreen.rvScene.findViewHolderForAdapterPosition(5).itemView.performLongClick();
        Intent edit = shadowOf(radarScreen).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("intentCode1", -1));

        SceneEditActivity screen = Robolectric.buildActivity(SceneEditActivity.class, edit).setup().get();
        idle(2000);
        assertEquals(60, screen.sbLight.getProgress());
        assertEquals("20S", screen.siSleep.getContentTextView().getText().toString());
        assertEquals("1S", screen.siOpenSpeed.getContentTextView().getText().toString());
        assertEquals("3S", screen.siCloseSpeed.getContentTextView().getText().toString());

        screen.sbLight.setProgress(70);
        screen.ptvLightSave.performClick();
        idle(2000);
        // radar control (F9, sub code 0x0F): item 2 = reaction level of scene 6
        assertArrayEquals(new byte[]{0x0F, 2, 6, 70}, radar.getVendor("FB:0F"));
        SceneModel saved = SceneHelper.getInstance().getSceneList(300001, 2).get(0);
        assertEquals(6, saved.getId());
        assertEquals(70, saved.getReactionLum());
    }
}
