package com.dradafen.radar.activity.base;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated clicks: a click counts as a fast double click when the same key (a view id, or a
 * class's hashCode for the start helpers) was last accepted less than the window ago. A dropped
 * click does not restart the window.
 */
public class ButtonFastUtil {

    /**
     * Default window for a view id, in milliseconds.
     */
    private static final long DIFF = 1000;
    /**
     * Window for starting the same activity class twice, in milliseconds.
     */
    private static final long DIFF_CLASS = 1000;

    private static final Map<Integer, Long> lastClickTimes = new HashMap<>();
    private static final Map<Integer, Long> lastClassTimes = new HashMap<>();

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, int diff) {
        return isFastDoubleClick(buttonId, (long) diff);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        return isFast(lastClickTimes, buttonId, diff);
    }

    /**
     * @param classHash the hashCode of the activity class about to be started
     */
    public static boolean isFastDoubleClickClass(int classHash) {
        return isFast(lastClassTimes, classHash, DIFF_CLASS);
    }

    private static synchronized boolean isFast(Map<Integer, Long> times, int key, long diff) {
        long now = SystemClock.elapsedRealtime();
        Long last = times.get(key);
        if (last != null && now - last >= 0 && now - last < diff) {
            return true;
        }
        times.put(key, now);
        return false;
    }
}
