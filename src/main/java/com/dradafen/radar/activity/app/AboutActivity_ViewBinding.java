/*
 * Binds the about screen's title and name text views into the activity and sends clicks on the
 * icon view to its onClick method; the icon view gets no field of its own. unbind clears the
 * fields, detaches that listener, and throws if the binding was already cleared.
 */
package com.dradafen.radar.activity.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

@SuppressWarnings("all")

public class AboutActivity_ViewBinding implements Unbinder {
    
    
    private AboutActivity target;
    
    /**
     * Held only so unbind can remove the icon's click listener, since the activity keeps no field
     * for this view.
     */
    private View icIconView;
    
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // This lookup serves only the listener. The view is required but not cast, so any View
        // subclass with this id is accepted.
        View view = Utils.findRequiredView(source, R.id.ic_icon, "method 'onClick'");
        icIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    public void unbind() {
        AboutActivity target = this.target;
        // Throws on a second unbind, because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tbTitle = null;
        target.tvName = null;

        icIconView.setOnClickListener(null);
        icIconView = null;


    }
}
