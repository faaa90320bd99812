/*
 * Drives LoginActivity against an address where no server listens, then checks that the failed
 * request ends the way a reply would: the latest toast carries ERROR_105's hint and bt_login is
 * enabled again.
 */
package com.dradafen.radar.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradafen.radar.R;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.iot.http.Error;
import com.dradafen.radar.iot.http.RetrofitManager;
import com.dradafen.radar.ui.edittext.SuperEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/** Log in with the account screen while the server cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The failure comes back like a reply: the error shows and the login button works again. */
    @Test
    public void unreachableServerShowsTheErrorAndEnablesLoginAgain() throws Exception {
        int port = StandinServer.start(tmp.newFolder());
        StandinServer.stop();
        SPUtil.putSetting("DATA_HTTP_URL", "http://127.0.0.1:" + port + "/");
        // The address is stored first and the manager is reset after it, which is the order the
        // login request needs in order to go to this port.
        RetrofitManager.getInstance().reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText("13800000000");
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText("secret1");

        login.findViewById(R.id.bt_login).performClick();
        // Polls at most 100 times, 50 ms apart (about 5 s); each idle runs what other threads
        // posted to the main looper, and the loop stops as soon as the expected toast appears.
        for (int i = 0; i < 100 && !Error.ERROR_105.getHint().equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Checked again after the loop, so running out of rounds fails the test.
        assertTrue(Error.ERROR_105.getHint().equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
    }
}
