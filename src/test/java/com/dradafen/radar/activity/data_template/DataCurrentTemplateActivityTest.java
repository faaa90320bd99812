package com.dradafen.radar.activity.data_template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.TemplateManager;
import com.dradafen.radar.iot.http.bean.Backup;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.radio.StandinRadio;

/** J53: distributing a template row writes the device's saved data through the copier and moves the device to the ids the copier reports. */
@RunWith(RobolectricTestRunner.class)
public class DataCurrentTemplateActivityTest {

    private static void addDevice(int id, String mac, String pid, String name) {
        DeviceModel d = new DeviceModel();
        d.setDeviceId(id);
        d.setLocalDid(id & 0xFF);
        d.setDeviceMac(mac);
        d.setProductId(pid);
        d.setDeviceName(name);
        d.setHomeId(AppHelper.getCurrentHomeId());
        DeviceDataManager.getInstance().initDBDevice(); // the app loads it on a thread of its own
        DeviceDataManager.getInstance().addDevice(d);
    }

    @Test
    public void distributesDeviceDataThroughCopier() {
        byte[] config = new byte[40];
        for (int i = 0; i < config.length; i++) {
            config[i] = (byte) (i * 5 + 3);
        }
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:40\",\"pid\":\"00021400020101\",\"name\":\"copier\",\"did\":100042,"
                + "\"provisioned\":true,\"meshAddress\":66}]");
        addDevice(5000, "A4C1380B2F40", "00021400020101", "Copier");
        addDevice(100001, "A4C1380B2F1E", "00020208100101", "Hall light");
        Backup template = TemplateManager.getInstance().generateTemplateData();
        template.setTemplateName("Hotel room");
        template.setDeviceDataMap(100001, Base64.encodeToString(config, Base64.URL_SAFE));
        TemplateManager.getInstance().saveTemplateData(template);

        DataCurrentTemplateActivity a = Robolectric.buildActivity(DataCurrentTemplateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_data_template);
        rv.getChildAt(0).findViewById(R.id.item_distribute).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertArrayEquals(config, StandinRadio.find("A4:C1:38:0B:2F:40").getTemplate());
        DeviceModel moved = DeviceDataManager.getInstance().getDeviceForId(100042);
        assertEquals("Hall light", moved.getDeviceName());
        assertEquals(100001, (int) moved.getShareInfoId());
        assertNull(DeviceDataManager.getInstance().getDeviceForId(100001));
    }
}
