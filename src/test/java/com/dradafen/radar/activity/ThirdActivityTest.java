/*
 * Fills the five fields of ThirdActivity, taps bt_ok twice and checks AppHelper's settings after
 * each tap. After the refused address the server URL still equals AppHelper.service_url. After the
 * accepted one the URL and all four MQTT values are stored and the activity finishes.
 */
package com.dradafen.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradafen.radar.R;
import com.dradafen.radar.common.app.AppHelper;
import com.dradafen.radar.iot.config.MqttInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server address and the MQTT broker typed on the "third-party service" screen become the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {

    /**
     * Each field is a container whose first child is the EditText.
     */
    private static void type(ThirdActivity a, int id, String text) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
    }

    @Test
    public void savesServerAddressAndBroker() {
        ThirdActivity a = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        type(a, R.id.et_1, "http://127.0.0.1:8080/api");
        type(a, R.id.et_2, "localhost");
        type(a, R.id.et_3, "1883");
        type(a, R.id.et_4, "hall");
        type(a, R.id.et_5, "pw1");
        a.findViewById(R.id.bt_ok).performClick();
        // the address must end with '/': refused, nothing stored
        assertEquals(a.getString(R.string.key_1082), ShadowToast.getTextOfLatestToast());
        assertEquals(AppHelper.service_url, AppHelper.getHttpURL());

        // Runs what the first tap posted to the main looper before the second try.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the address changes; the four MQTT fields keep what was typed above.
        type(a, R.id.et_1, "http://127.0.0.1:8080/api/");
        a.findViewById(R.id.bt_ok).performClick();

        assertEquals("http://127.0.0.1:8080/api/", AppHelper.getHttpURL());
        MqttInfo mqtt = AppHelper.getMqttInfo(true);
        assertEquals("localhost", mqtt.getAddr());
        // The port comes back as the string that was typed, not as a number.
        assertEquals("1883", mqtt.getPort());
        assertEquals("hall", mqtt.getUsername());
        assertEquals("pw1", mqtt.getPassword());
        assertTrue(a.isFinishing());
    }
}
