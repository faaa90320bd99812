package com.dradafen.radar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.radar.R;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.http.RetrofitManager;
import com.dradafen.radar.manager.SpData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/** Log in to the server account from the My tab (SafeActivity) and log out again (bt_unbind). */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stopServer() {
        // Stops the server after each test, whether the test passed or failed.
        StandinServer.stop();
    }

    /**
     * The id names a container whose first child is the EditText; any other layout fails here with
     * a ClassCastException.
     */
    private static void type(SafeActivity a, int id, String text) {
        ((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 200 rounds of 50 ms (about 10 s), running the main looper in each round so
        // that callbacks posted by other threads are handled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }

    private String tokens(File data) throws Exception {
        File f = new File(data, "tokens.json");
        // A missing tokens.json reads as an empty string, so contains() returns false instead of
        // the read throwing.
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void logsInAndOut() throws Exception {
        File data = tmp.newFolder();
        // Hex MD5 of "secret": the positive BigInteger and %032x keep leading zero digits, so a
        // digest starting with byte 0x0a prints as "0a..." rather than "a...".
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("secret".getBytes(StandardCharsets.UTF_8))));
        Files.write(new File(data, "users.json").toPath(),
                ("{\"alice\":{\"uid\":7,\"password\":\"" + md5 + "\"}}").getBytes(StandardCharsets.UTF_8));
        SPUtil.putSetting("DATA_HTTP_URL", "http://127.0.0.1:" + StandinServer.start(data) + "/");
        RetrofitManager.getInstance().reset();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_my).performClick();
        main.get().findViewById(R.id.rl_top).performClick();
        // Robolectric records the started intent instead of starting the activity, so the intent
        // is read here and SafeActivity is built from it by hand.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SafeActivity.class.getName(), next.getComponent().getClassName());

        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, next).setup().get();
        type(safe, R.id.et_1, "alice");
        type(safe, R.id.et_2, "secret");
        type(safe, R.id.et_3, "3");
        safe.findViewById(R.id.bt_ok).performClick();
        waitFor(safe::isFinishing);

        String token = SpData.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The server has recorded the same token in its data folder.
        assertTrue(tokens(data).contains(token));
        // Pausing and resuming makes MainActivity run onResume again before the name is read.
        main.pause().resume();
        assertEquals(main.get().getString(R.string.key_0309) + "alice",
                ((TextView) main.get().findViewById(R.id.tv_user_name)).getText().toString());
        View unbind = main.get().findViewById(R.id.bt_unbind);
        assertEquals(View.VISIBLE, unbind.getVisibility());

        unbind.performClick();
        waitFor(() -> SpData.getInstance().getToken().isEmpty());
        // After logout the server's tokens file no longer holds the old token.
        assertFalse(tokens(data).contains(token));
    }
}
