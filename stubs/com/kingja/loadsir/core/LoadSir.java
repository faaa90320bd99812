/*
 * Stand-in for LoadSir 1.3.x (com.kingja.loadsir.core.LoadSir), which no registry here serves.
 * register() puts a view under a LoadService, which switches it between loading states; the app
 * configures no status pages, so the only state is the view's own content ("success").
 */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir();
                }
            }
        }
        return defaultLoadSir;
    }

    /** target: the View whose content the service shows. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService((View) target);
    }
}
