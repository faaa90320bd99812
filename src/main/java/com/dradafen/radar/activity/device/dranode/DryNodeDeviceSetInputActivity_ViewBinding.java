/*
 * Connects the activity's bound fields and click handling to its views. The constructor looks each
 * view up by id under a root view and assigns the title text, radio buttons, group and six buttons
 * to the activity's fields. It also gives those six buttons and the toolbar menu a
 * DebouncingOnClickListener that forwards to onViewClicked. Each view with a listener is kept in
 * its own field so unbind can later remove that listener. unbind reverses everything once: it
 * nulls the activity's fields, detaches each listener and drops the references.
 */
package com.dradafen.radar.activity.device.dranode;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DryNodeDeviceSetInputActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null marks the bindings as already
     * cleared.
     */
    private DryNodeDeviceSetInputActivity target;

    /**
     * One field per clickable view, used as they stand. Each holds its view only so unbind can
     * detach the listener.
     */
    private View view7f0903ab;
    private View view7f090099;
    private View view7f0900ac;
    private View view7f090095;
    private View view7f0900a2;
    private View view7f0900a3;
    private View view7f0900a4;

    public DryNodeDeviceSetInputActivity_ViewBinding(DryNodeDeviceSetInputActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole content
        // the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public DryNodeDeviceSetInputActivity_ViewBinding(final DryNodeDeviceSetInputActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has a different class.
        // The layout must therefore be set before binding, as initView does by calling
        // setContentView before ButterKnife.bind.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        // Each clickable view is looked up once, cast for the activity field, and kept uncast for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_first, "field 'btn_first' and method 'onViewClicked'");
        target.btn_first = Utils.castView(view, R.id.btn_first, "field 'btn_first'", Button.class);
        view7f090099 = view;
        // Every click is forwarded through DebouncingOnClickListener, which drops rapid repeats in
        // addition to the 300 ms check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delay, "field 'btn_delay' and method 'onViewClicked'");
        target.btn_delay = Utils.castView(view, R.id.btn_delay, "field 'btn_delay'", Button.class);
        view7f090095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_second, "field 'btn_second' and method 'onViewClicked'");
        target.btn_second = Utils.castView(view, R.id.btn_second, "field 'btn_second'", Button.class);
        view7f0900ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_off_first, "field 'btn_off_first' and method 'onViewClicked'");
        target.btn_off_first = Utils.castView(view, R.id.btn_off_first, "field 'btn_off_first'", Button.class);
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_off_delay, "field 'btn_off_delay' and method 'onViewClicked'");
        target.btn_off_delay = Utils.castView(view, R.id.btn_off_delay, "field 'btn_off_delay'", Button.class);
        view7f0900a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_off_second, "field 'btn_off_second' and method 'onViewClicked'");
        target.btn_off_second = Utils.castView(view, R.id.btn_off_second, "field 'btn_off_second'", Button.class);
        view7f0900a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The menu has no field in the activity; only its listener is bound, and it reaches save
        // through onViewClicked.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view7f0903ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DryNodeDeviceSetInputActivity target = this.target;
        // A second unbind throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rg = null;
        target.btn_first = null;
        target.btn_delay = null;
        target.btn_second = null;
        target.btn_off_first = null;
        target.btn_off_delay = null;
        target.btn_off_second = null;

        // Removing each listener stops these views from keeping a reference to the activity
        // through it.
        view7f090099.setOnClickListener(null);
        view7f090099 = null;
        view7f090095.setOnClickListener(null);
        view7f090095 = null;
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0903ab.setOnClickListener(null);
        view7f0903ab = null;
    }
}
