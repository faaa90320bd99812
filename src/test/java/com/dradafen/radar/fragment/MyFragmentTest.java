package com.dradafen.radar.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dradafen.radar.App;
import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J56: the My tab shows how many devices the home has, and its heartbeat switch stores the new setting. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Test
    public void showsDeviceCountAndTogglesHeartbeat() {
        for (int i = 1; i <= 3; i++) {
            DeviceModel d = new DeviceModel();
            d.setDeviceId(90700 + i);
            d.setLocalDid(0x0700 + i);
            d.setDeviceMac(String.format("A4C13807%04X", i));
            d.setProductId("00010204002301");
            d.setDeviceName("Lamp " + i);
            d.setHomeId(AppHelper.getCurrentHomeId());
            DeviceDataManager.getInstance().addDevice(d);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("3 devices", ((TextView) main.findViewById(R.id.tv_device_count)).getText().toString());

        boolean before = App.getApp().isHeartBeatEnabled();
        main.findViewById(R.id.item_check_heartbeat).performClick();
        assertEquals(!before, App.getApp().isHeartBeatEnabled());
        assertEquals(!before, SPUtil.getSetting(App.APP_DEVICE_HEART_BEAT, before));
    }
}
