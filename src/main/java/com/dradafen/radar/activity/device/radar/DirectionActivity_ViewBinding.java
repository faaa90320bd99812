/*
 * Binds the RecyclerView and the tb_menu click of DirectionActivity, both looked up under the
 * given source view, and undoes both in unbind.
 */
package com.dradafen.radar.activity.device.radar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DirectionActivity_ViewBinding implements Unbinder {
    private DirectionActivity target;

    private View view7f0903ab;

    public DirectionActivity_ViewBinding(DirectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DirectionActivity_ViewBinding(final DirectionActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // tb_menu has no field on the activity; the view is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
        view7f0903ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        DirectionActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        view7f0903ab.setOnClickListener(null);
        view7f0903ab = null;
    }
}
