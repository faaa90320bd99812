package com.dradafen.radar.iot.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The time zone that gateway setup writes into the device: the phone's offset from GMT in hours. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilsTest {

    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    /** Zones whose short name is letters only ("IST", "UTC") still give their own offset. */
    @Test
    public void zonesWithALetterNameGiveTheirOffset() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals("5.5", LanguageUtils.getTimeZone());
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("0.0", LanguageUtils.getTimeZone());
    }
}
