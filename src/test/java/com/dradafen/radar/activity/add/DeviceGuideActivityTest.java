/*
 * Runs the wired-gateway add flow under Robolectric, from the guide screen to a stored device. One
 * gateway record is registered with StandinLanGateway and the UDP broadcast address is pointed at
 * loopback. MainActivity is built and the main looper advanced before the guide's OK button opens
 * DeviceConfigActivity. That screen is polled until its bt_fun1 button shows, and the DeviceModel
 * stored under the record's id is checked against the record. The gateway is stopped after every
 * test.
 */
package com.dradafen.radar.activity.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.config.UDPManager;
import com.dradafen.radar.iot.model.DeviceModel;
import com.dradafen.radar.manager.DeviceDataManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.lan.StandinLanGateway;

/** DeviceGuideActivity's cable route: DeviceConfigActivity finds the wired gateway on the LAN, configures it and stores it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideActivityTest {

    @After
    public void stopGateway() {
        // Runs after every test, pass or fail, so a gateway started in one test stops answering
        // before the next test begins.
        StandinLanGateway.stop();
    }

    @Test
    public void cableRouteStoresTheGatewayOnTheLan() throws Exception {
        // Stored before any screen is built, so the flow finds the loopback broadcast address when
        // it sends its query.
        SPUtil.putSetting(UDPManager.SETTING_BROADCAST_ADDRESS, "127.0.0.1");
        StandinLanGateway.addGateways(new JSONArray("[{\"deviceId\":\"400040\",\"mac\":\"A4C138100040\",\"pid\":\"00020412000101\",\"version\":\"1.0.3_t\"}]"));
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DeviceGuideActivity guide = Robolectric.buildActivity(DeviceGuideActivity.class).setup().get();
        guide.findViewById(R.id.bt_ok).performClick();
        // Robolectric only records the intent the guide started, so the test builds the next
        // screen from that intent itself.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(DeviceConfigActivity.class.getName(), next.getComponent().getClassName());
        // Building the config screen starts the exchange. The loop below polls at most 100 times:
        // it sleeps 100 ms of real time for the network threads, then advances the looper 100 ms.
        // It gives up after about 10 s, and the assertions then report the failure.
        DeviceConfigActivity config = Robolectric.buildActivity(DeviceConfigActivity.class, next).setup().get();
        // the query, the gateway's answer and the set-password exchange run over loopback UDP
        for (int i = 0; i < 100 && config.findViewById(R.id.bt_fun1).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // 400040 is the record's deviceId read as a number. The product id and mac must come back
        // unchanged from the same record.
        DeviceModel gateway = DeviceDataManager.getInstance().getDeviceForId(400040);
        assertNotNull(gateway);
        assertEquals("00020412000101", gateway.getProductId());
        assertEquals("A4C138100040", gateway.getDeviceMac());
        // The end of the flow is also checked through the time-left text, which must equal the
        // key_0365 string.
        assertEquals(config.getString(R.string.key_0365), ((TextView) config.findViewById(R.id.tv_time_left)).getText().toString());
    }
}
