/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.Utils), which no registry here
 * serves: makes an activity's window translucent, so the activity below shows while the content
 * slides out (done by the system call available from Android 11 on; earlier ones are left as
 * they are).
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
