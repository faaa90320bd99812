/*
 * Sends clicks on DataNoTemplateActivity's two template buttons to its onClick and removes those
 * listeners in unbind. No fields of the activity are bound. The buttons are looked up in the
 * constructor, so the layout must already be inflated.
 */
package com.dradafen.radar.activity.data_template;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DataNoTemplateActivity_ViewBinding implements Unbinder {
    private DataNoTemplateActivity target;

    private View view7f090080;
    private View view7f090081;

    public DataNoTemplateActivity_ViewBinding(DataNoTemplateActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DataNoTemplateActivity_ViewBinding(final DataNoTemplateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description, if the button is not in the layout.
        view = Utils.findRequiredView(source, R.id.bt_generate_data_template, "method 'onClick'");
        view7f090080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_input_data_template, "method 'onClick'");
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DataNoTemplateActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removes the listeners so the buttons stop referencing the activity.
        view7f090080.setOnClickListener(null);
        view7f090080 = null;
        view7f090081.setOnClickListener(null);
        view7f090081 = null;
    }
}
