/*
 * Connects OperateTypeSelectActivity's fields to views in its layout and routes clicks on tb_menu
 * to onViewClicked through a debouncing listener. The one-argument constructor binds against the
 * window's decor view. unbind nulls the fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.dradafen.radar.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class OperateTypeSelectActivity_ViewBinding implements Unbinder {
    private OperateTypeSelectActivity target;

    private View tbMenuView;

    public OperateTypeSelectActivity_ViewBinding(OperateTypeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperateTypeSelectActivity_ViewBinding(final OperateTypeSelectActivity target, View source) {
        this.target = target;

        View view;
        // These required lookups fail if an id is missing or a view has the wrong type.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        // Kept so unbind can detach the click listener.
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OperateTypeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mTbMenu = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
