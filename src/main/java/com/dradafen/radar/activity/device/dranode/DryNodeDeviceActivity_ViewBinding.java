/*
 * Connects DryNodeDeviceActivity to its layout. The constructor finds each required view in the
 * source view and stores the title, the three interlock buttons and the RecyclerView in the
 * activity's fields. It also gives eight views a DebouncingOnClickListener that forwards to
 * onViewClicked. Those clickable views are kept in this object's own fields so unbind can remove
 * their listeners. unbind clears both sets of references and may be called only once.
 */
package com.dradafen.radar.activity.device.dranode;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class DryNodeDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private DryNodeDeviceActivity target;

    /**
     * Views that carry click listeners are held here so unbind can detach them, including the four
     * buttons the activity has no field for.
     */
    private View btnInterlocking1View;
    private View btnInterlocking2View;
    private View btnInterlocking3View;
    private View tbSettingView;
    private View btnAllResponseView;
    private View btnAllNoResponseView;
    private View btnAllOnView;
    private View btnAllOffView;

    public DryNodeDeviceActivity_ViewBinding(DryNodeDeviceActivity target) {
        // Uses the window's decor view as the search root, so the ids must already be in the
        // activity's content view, which means setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public DryNodeDeviceActivity_ViewBinding(final DryNodeDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // The description string names the field and method in the error that ButterKnife raises
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_interlocking1, "field 'btnInterlocking1' and method 'onViewClicked'");
        // castView checks that the found view is a Button before it is stored in the activity.
        target.btnInterlocking1 = Utils.castView(view, R.id.btn_interlocking1, "field 'btnInterlocking1'", Button.class);
        btnInterlocking1View = view;
        // Every listener calls the same onViewClicked, which tells the buttons apart by view id;
        // ButterKnife's debouncing runs ahead of the 300 ms check there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_interlocking2, "field 'btnInterlocking2' and method 'onViewClicked'");
        target.btnInterlocking2 = Utils.castView(view, R.id.btn_interlocking2, "field 'btnInterlocking2'", Button.class);
        btnInterlocking2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_interlocking3, "field 'btnInterlocking3' and method 'onViewClicked'");
        target.btnInterlocking3 = Utils.castView(view, R.id.btn_interlocking3, "field 'btnInterlocking3'", Button.class);
        btnInterlocking3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // tb_setting and the four all-* buttons are bound for clicks only; the activity holds no
        // field for them.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all_response, "method 'onViewClicked'");
        btnAllResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all_no_response, "method 'onViewClicked'");
        btnAllNoResponseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all_on, "method 'onViewClicked'");
        btnAllOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all_off, "method 'onViewClicked'");
        btnAllOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DryNodeDeviceActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the views can no longer be reached through it after
        // unbinding.
        target.tbTitle = null;
        target.btnInterlocking1 = null;
        target.btnInterlocking2 = null;
        target.btnInterlocking3 = null;
        target.rv = null;

        // Each listener is removed before its reference is dropped, so later clicks no longer
        // reach the activity.
        btnInterlocking1View.setOnClickListener(null);
        btnInterlocking1View = null;
        btnInterlocking2View.setOnClickListener(null);
        btnInterlocking2View = null;
        btnInterlocking3View.setOnClickListener(null);
        btnInterlocking3View = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
        btnAllResponseView.setOnClickListener(null);
        btnAllResponseView = null;
        btnAllNoResponseView.setOnClickListener(null);
        btnAllNoResponseView = null;
        btnAllOnView.setOnClickListener(null);
        btnAllOnView = null;
        btnAllOffView.setOnClickListener(null);
        btnAllOffView = null;
    }
}
