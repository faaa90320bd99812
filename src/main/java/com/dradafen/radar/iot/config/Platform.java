package com.dradafen.radar.iot.config;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs listener calls on the main thread: at once when already on it, otherwise posted.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
