/*
 * Static fields hold one application context, one main-looper Handler and the last Toast. A call
 * to show from any thread ends in showNow on the main thread, and showNow cancels the previous
 * toast before it makes the next one. Calls made before init, or with empty text, are dropped
 * without a sign.
 */
package com.dradafen.radar.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from anywhere: initialised once with the Application, shows on the main thread,
 * and a new message replaces the one still showing.
 */
public class ToastUtils {

    private static Context sContext;
    private static Handler sHandler;
    private static Toast sToast;

    public static void init(Context context) {
        // Holding the application context rather than the passed one keeps no activity alive
        // through this static field.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(int resId) {
        if (sContext == null) {
            return;
        }
        show(sContext.getString(resId));
    }

    public static void show(CharSequence text) {
        if (sContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
