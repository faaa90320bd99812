/*
 * Stand-in for LitePal 3.x (org.litepal.LitePalApplication), which no registry here serves.
 * Holds the application Context that LitePal works with: the one handed to LitePal.initialize.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
