package com.dradafen.radar.activity.data_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.auto.AutoMeshEditActivityTest;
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

/** Distributing a template row writes the device's saved data through the copier and moves the device to the ids the copier reports (those of the device it wrote). */
@RunWith(RobolectricTestRunner.class)
public class DataCurrentTemplateActivityTest {

    /**
     * Builds a current-home DeviceModel whose local did is the id's low byte. For example, 100002
     * is 0x186A2, which gives 0xA2 = 162. Each call runs initDBDevice before addDevice.
     */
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
        // The two patterns differ in length (40 and 20 bytes) and formula, so data written to the
        // wrong light would not match.
        byte[] hall = new byte[40];
        byte[] desk = new byte[20];
        for (int i = 0; i < hall.length; i++) {
            hall[i] = (byte) (i * 5 + 3);
        }
        for (int i = 0; i < desk.length; i++) {
            desk[i] = (byte) (i * 7 + 1);
        }
        // the copier and the two lights whose data the template holds (as the app read it from them)
        StandinRadio.addDevices("[{\"mac\":\"A4:C1:38:0B:2F:40\",\"pid\":\"00021400020101\",\"name\":\"copier\",\"did\":100042,"
                + "\"provisioned\":true,\"meshAddress\":66},"
                + "{\"mac\":\"A4:C1:38:0B:2F:1E\",\"pid\":\"00020208100101\",\"did\":100001,\"meshAddress\":2,\"template\":\"" + hex(hall) + "\"},"
                + "{\"mac\":\"A4:C1:38:0B:2F:1F\",\"pid\":\"00020208100101\",\"did\":100002,\"meshAddress\":3,\"template\":\"" + hex(desk) + "\"}]");
        addDevice(5000, "A4C1380B2F40", "00021400020101", "Copier");
        addDevice(100001, "A4C1380B2F1E", "00020208100101", "Hall light");
        addDevice(100002, "A4C1380B2F1F", "00020208100101", "Desk light");
        // The template is taken from the current devices, and each light's data is then set
        // directly instead of being read over the radio.
        Backup template = TemplateManager.getInstance().generateTemplateData();
        template.setTemplateName("Hotel room");
        template.setDeviceDataMap(100001, Base64.encodeToString(hall, Base64.URL_SAFE));
        template.setDeviceDataMap(100002, Base64.encodeToString(desk, Base64.URL_SAFE));
        TemplateManager.getInstance().saveTemplateData(template);

        DataCurrentTemplateActivity a = Robolectric.buildActivity(DataCurrentTemplateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_data_template);
        // Each of the two rows is distributed in turn, with 5 s of virtual time for the copier's
        // exchange to finish before the next one.
        for (int row = 0; row < 2; row++) {
            AutoMeshEditActivityTest.row(rv, row).findViewById(R.id.item_distribute).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        // each device the copier wrote keeps its own ids
        assertEquals("Hall light", DeviceDataManager.getInstance().getDeviceForId(100001).getDeviceName());
        assertEquals("A4C1380B2F1E", DeviceDataManager.getInstance().getDeviceForId(100001).getDeviceMac());
        assertEquals("Desk light", DeviceDataManager.getInstance().getDeviceForId(100002).getDeviceName());
        assertEquals(3, DeviceDataManager.getInstance().getDeviceForId(100002).getLocalDid());
        // The copier's radio did 100042 must not become a device entry, because it is registered
        // locally as 5000.
        assertNull(DeviceDataManager.getInstance().getDeviceForId(100042));
    }

    /**
     * Formats each byte as two uppercase hex digits. A negative byte such as (byte) 198 prints as
     * C6, because Java formats a Byte with %X as its unsigned 8-bit value.
     */
    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}
