/*
 * Checks that the user-agreement and privacy rows on ServiceAgreementActivity open WebViewActivity
 * with the matching page. Each row is clicked on a newly built agreements screen, and the started
 * intent must name WebViewActivity. The page screen is then built from that intent. Its title text
 * and the URL its WebView shadow last recorded are compared with the string resource and the
 * WebViewActivity address constants.
 */
package com.dradafen.radar.activity.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradafen.radar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement rows open the web page screen with the page's title and address (the WebView here loads nothing). */
@RunWith(RobolectricTestRunner.class)
public class ServiceAgreementActivityTest {

    /**
     * Builds a new agreements screen, clicks the given row, drains the looper, and builds the page
     * screen from the intent that was started. It fails at once if that intent names a different
     * class.
     */
    private static WebViewActivity open(int row) {
        ServiceAgreementActivity agreements = Robolectric.buildActivity(ServiceAgreementActivity.class).setup().get();
        agreements.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(agreements).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
    }

    @Test
    public void opensUserAgreementAndPrivacyPolicy() {
        WebViewActivity licence = open(R.id.si_licence);
        // The page screen must still be open after setup, its title view must show key_0056, and
        // the WebView shadow must report SYKJ_USER_AGREEMENT_CN as the last URL passed to it.
        assertFalse(licence.isFinishing());
        assertEquals(licence.getString(R.string.key_0056), ((TextView) licence.findViewById(R.id.tb_title)).getText().toString());
        assertEquals(WebViewActivity.SYKJ_USER_AGREEMENT_CN, shadowOf((WebView) licence.findViewById(R.id.webview)).getLastLoadedUrl());

        // The privacy row is checked on its address only, against SYKJ_PRIVACY_CN.
        WebViewActivity privacy = open(R.id.si_privacy);
        assertEquals(WebViewActivity.SYKJ_PRIVACY_CN, shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
