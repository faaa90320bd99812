package com.dradafen.radar.common;

import java.util.Locale;

/**
 * Time texts.
 */
public class TimeUtil {

    /**
     * @return a duration in ms as "mm:ss.SSS", with hours in front when there are any ("h:mm:ss.SSS")
     */
    public static String formatTime(long millis) {
        long ms = millis % 1000;
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d.%03d", hours, minutes, seconds, ms);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d.%03d", minutes, seconds, ms);
    }
}
