/*
 * Wires ModeSelectActivity to its layout for ButterKnife. The constructor finds the RecyclerView
 * and the toolbar menu view under the given root, stores the list in the activity's mRv, and
 * routes menu clicks through a debouncing listener to onViewClicked. unbind reverses each of these
 * steps.
 */
package com.dradafen.radar.activity.auto;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class ModeSelectActivity_ViewBinding implements Unbinder {
    private ModeSelectActivity target;

    private View tbMenuView;

    public ModeSelectActivity_ViewBinding(ModeSelectActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        tbMenuView = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModeSelectActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
