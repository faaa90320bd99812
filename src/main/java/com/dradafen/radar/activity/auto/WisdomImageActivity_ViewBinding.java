/*
 * Binds the RecyclerView with id rv into WisdomImageActivity.mRv, looking in the window's decor
 * view by default and failing when the view is absent. unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class WisdomImageActivity_ViewBinding implements Unbinder {
    private WisdomImageActivity target;

    public WisdomImageActivity_ViewBinding(WisdomImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WisdomImageActivity_ViewBinding(WisdomImageActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WisdomImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
