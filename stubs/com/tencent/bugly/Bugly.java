/*
 * Stand-in for Tencent Bugly (com.tencent.bugly.Bugly), a crash-report service: nothing may be
 * contacted here, so init only records that it was called and sends nothing.
 */
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "init: crash reporting is not available here, nothing is sent");
    }
}
