/*
 * Binds DataTemplateListActivity's rv field to the rv_data_template RecyclerView and clears it in
 * unbind. findRequiredViewAsType throws if that view is missing or is not a RecyclerView, and a
 * second unbind throws IllegalStateException.
 */
package com.dradafen.radar.activity.data_template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DataTemplateListActivity_ViewBinding implements Unbinder {
    private DataTemplateListActivity target;

    public DataTemplateListActivity_ViewBinding(DataTemplateListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataTemplateListActivity_ViewBinding(DataTemplateListActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_data_template, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DataTemplateListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
