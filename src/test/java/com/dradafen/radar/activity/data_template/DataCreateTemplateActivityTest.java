package com.dradafen.radar.activity.data_template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.radio.StandinRadio;

/** A template of the current home carries the configuration each device gives over GATT. */
@RunWith(RobolectricTestRunner.class)
public class DataCreateTemplateActivityTest {

    @Test
    public void downloadsDeviceDataAndSavesTemplate() {
        // Byte i is i*7+1 narrowed to a byte, so the bytes run 0x01, 0x08, 0x0F, and so on, and
        // the last is 274, which wraps to 0x12. The hex string spells each byte as two uppercase
        // digits for the JSON "template" field.
        StringBuilder hex = new StringBuilder();
        byte[] config = new byte[40];
        for (int i = 0; i < config.length; i++) {
            config[i] = (byte) (i * 7 + 1);
            hex.append(String.format("%02X", config[i]));
        }
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:1E\",\"pid\":\"00020208100101\",\"name\":\"light-1\",\"did\":100001,"
                + "\"provisioned\":true,\"meshAddress\":2,\"template\":\"" + hex + "\"}]");
        DeviceModel d = new DeviceModel();
        d.setDeviceId(100001);
        d.setLocalDid(2);
        d.setDeviceMac("A4C1380B2F1E");
        d.setProductId("00020208100101");
        d.setDeviceName("Hall light");
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceDataManager.getInstance().addDevice(d);

        DataCreateTemplateActivity a = Robolectric.buildActivity(DataCreateTemplateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_data_template);
        // Row 0 is the only device, and its btn_get_config starts the read over GATT.
        rv.getChildAt(0).findViewById(R.id.btn_get_config).performClick();
        // Three seconds of virtual time let the read finish before the template is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.findViewById(R.id.tb_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String saved = TemplateManager.getInstance().getCurrentHomeTemplate().getDeviceDataMap().get(100001);
        // Decoding must use the URL_SAFE flag to match how the saved string is compared here.
        assertArrayEquals(config, Base64.decode(saved, Base64.URL_SAFE));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DataCurrentTemplateActivity.class.getName(), next.getComponent().getClassName());
    }
}
