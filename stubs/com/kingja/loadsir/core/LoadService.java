/*
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir.core.LoadService), which no registry here
 * serves: the loading state of one registered view. With no status pages configured, the
 * registered view shows its own content from the start, and showSuccess() shows it again; with
 * no status page to tap, the reload listener is never called.
 */
package com.kingja.loadsir.core;

import android.view.View;

public class LoadService {

    private final View target;

    LoadService(View target) {
        this.target = target;
        showSuccess();
    }

    /** Shows the registered view's own content. */
    public void showSuccess() {
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
