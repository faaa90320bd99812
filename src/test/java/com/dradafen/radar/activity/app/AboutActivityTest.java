/*
 * Checks that taps on the About icon are counted toward the developer-mode switch SPUtil stores
 * under app_developer. The setting is read with false as its default after each batch of taps, and
 * the toast is checked when the mode turns on.
 */
package com.dradafen.radar.activity.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dradafen.radar.R;
import com.dradafen.radar.common.data.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seventh tap on the About icon switches developer mode, and the next seven switch it back. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Clicks the view the given number of times, draining the main looper after each click so
     * anything a click posts runs before the next one.
     */
    private static void tap(View icon, int times) {
        for (int i = 0; i < times; i++) {
            icon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sevenTapsToggleDeveloperMode() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View icon = about.findViewById(R.id.ic_icon);

        // Six taps leave the setting false. The seventh turns it on and shows the key_0421 toast,
        // and seven more turn it off again.
        tap(icon, 6);
        assertEquals(false, SPUtil.getSetting("app_developer", false));
        tap(icon, 1);
        assertEquals(true, SPUtil.getSetting("app_developer", false));
        assertEquals(about.getString(R.string.key_0421), ShadowToast.getTextOfLatestToast());
        tap(icon, 7);
        assertEquals(false, SPUtil.getSetting("app_developer", false));
    }
}
