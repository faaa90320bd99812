/*
 * Covers the privacy consent on the welcome screen and what follows it. Each test launches
 * WelcomeActivity with the package's launcher intent and lets its fade-in run, then answers the
 * AlertPrivacyDialog it shows. Accepting stores the consent flag through SPUtil, starts
 * MainActivity and finishes the welcome screen, and a second launch must skip the dialog.
 * Declining finishes the screen without starting another and stores nothing.
 */
package com.dradafen.radar.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dradafen.radar.R;
import com.dradafen.radar.activity.MainActivity;
import com.dradafen.radar.common.data.CacheKeys;
import com.dradafen.radar.common.data.SPUtil;
import com.dradafen.radar.ui.dialog.AlertPrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Welcome and privacy consent, then the main screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Uses the launcher intent the package manager reports for the app, as a launch from the home
     * screen would, and advances the looper 600 ms before returning.
     */
    private WelcomeActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        idle(600); // the fade-in
        return activity;
    }

    /**
     * Advances the main looper by the given number of milliseconds of virtual time, running
     * everything due in that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void acceptingOpensTheMainScreenAndIsAskedOnlyOnce() {
        WelcomeActivity welcome = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertPrivacyDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.alert_ok).performClick();
        idle(400);
        // Accepting stores true under the key CacheKeys.getDataPrivateFlagKey returns; it is read
        // with false as its default.
        assertTrue((boolean) SPUtil.getSetting(CacheKeys.getDataPrivateFlagKey(), false));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(500);
        ViewPager pages = main.findViewById(R.id.vp_main);
        // The main screen pages through three fragments, and clicking rb_my selects the last one,
        // index 2.
        assertEquals(3, pages.getAdapter().getCount());
        main.findViewById(R.id.rb_my).performClick();
        assertEquals(2, pages.getCurrentItem());

        // ShadowDialog.reset clears the record of the latest dialog, so a null after the second
        // launch means that launch showed none while the stored flag was still set.
        ShadowDialog.reset();
        WelcomeActivity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idle(400);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        WelcomeActivity welcome = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        idle(400);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Robolectric gives each test a new application, so the flag stored in the accept test is
        // absent here, and declining must leave it unset.
        assertFalse((boolean) SPUtil.getSetting(CacheKeys.getDataPrivateFlagKey(), false));
    }
}
