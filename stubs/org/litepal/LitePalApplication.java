/*
 * Stand-in for LitePal 3.x (org.litepal.LitePalApplication), which no registry here serves.
 * Holds the application Context that LitePal works with: the one handed to LitePal.initialize,
 * or this Application itself when an app's Application extends it.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
