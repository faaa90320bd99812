/*
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir.callback.Callback), which no registry here
 * serves. The app registers no status pages of its own, so only the reload listener is here.
 */
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** Told when the user taps a status page to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
