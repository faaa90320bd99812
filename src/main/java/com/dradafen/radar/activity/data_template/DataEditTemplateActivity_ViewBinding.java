/*
 * Connects DataEditTemplateActivity's @BindView fields and its onClick method to views found under
 * a source view, and undoes that in unbind. Every lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which fail with the quoted description if a view is missing or has the
 * wrong type. The three clickable views are kept in fields so unbind can remove their listeners.
 */
package com.dradafen.radar.activity.data_template;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DataEditTemplateActivity_ViewBinding implements Unbinder {
    private DataEditTemplateActivity target;

    private View view7f0901b7;
    private View view7f090097;
    private View view7f0903ab;

    public DataEditTemplateActivity_ViewBinding(DataEditTemplateActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DataEditTemplateActivity_ViewBinding(final DataEditTemplateActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        view7f0901b7 = view;
        // A DebouncingOnClickListener forwards the click to the target's onClick; btn_delete and
        // tb_menu are wired the same way below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view7f090097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_data_template, "field 'rv'", RecyclerView.class);
        // tb_menu is wired only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
        view7f0903ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DataEditTemplateActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTip = null;
        target.ivEdit = null;
        target.btnDelete = null;
        target.rv = null;

        // Listeners are removed so these views no longer reference the activity through the
        // anonymous classes.
        view7f0901b7.setOnClickListener(null);
        view7f0901b7 = null;
        view7f090097.setOnClickListener(null);
        view7f090097 = null;
        view7f0903ab.setOnClickListener(null);
        view7f0903ab = null;
    }
}
