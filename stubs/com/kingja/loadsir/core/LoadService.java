/*
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir.core.LoadService), which no registry here
 * serves: the loading state of one registered view. With no status pages configured, the
 * registered view shows its own content from the start, and showSuccess() shows it again.
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadService {

    private final View target;
    private final Callback.OnReloadListener onReloadListener;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        showSuccess();
    }

    /** Shows the registered view's own content. */
    public void showSuccess() {
        if (target != null) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
