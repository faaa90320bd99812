/*
 * Connects LocalVoiceActivity's annotated fields and click handler to the views of its layout;
 * ButterKnife.bind(this) in the activity builds it. The constructor looks up each view by id,
 * stores it in the activity field, and for clickable views installs a debouncing listener that
 * calls onViewClicked. It also keeps its own reference to each clickable view so unbind can later
 * remove the listeners and clear the activity's fields.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

/**
 * Held only to detach listeners in unbind; the settings view has no activity field and is
 * reachable only through tbSettingView.
 */
public class LocalVoiceActivity_ViewBinding implements Unbinder {
    private LocalVoiceActivity target;

    private View btnDelayView;
    private View btnDelay1View;
    private View btnSceneView;
    private View btnScene1View;
    private View btn1View;
    private View btn2View;
    private View tbSettingView;

    /**
     * Uses the window's decor view as the search root, so the content view must be set before this
     * runs, as initView does.
     */
    public LocalVoiceActivity_ViewBinding(LocalVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LocalVoiceActivity_ViewBinding(final LocalVoiceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field or method
        // that needed it.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delay, "field 'btnDelay' and method 'onViewClicked'");
        target.btnDelay = Utils.castView(view, R.id.btn_delay, "field 'btnDelay'", Button.class);
        btnDelayView = view;
        // The debouncing listener blocks repeat clicks that arrive before the main thread has
        // moved on, on top of the 300 ms check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delay1, "field 'btnDelay1' and method 'onViewClicked'");
        target.btnDelay1 = Utils.castView(view, R.id.btn_delay1, "field 'btnDelay1'", Button.class);
        btnDelay1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scene, "field 'btnScene' and method 'onViewClicked'");
        target.btnScene = Utils.castView(view, R.id.btn_scene, "field 'btnScene'", Button.class);
        btnSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_scene1, "field 'btnScene1' and method 'onViewClicked'");
        target.btnScene1 = Utils.castView(view, R.id.btn_scene1, "field 'btnScene1'", Button.class);
        btnScene1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onViewClicked'");
        target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", Button.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onViewClicked'");
        target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", Button.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The settings view is bound for its click handler only, not to a field.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LocalVoiceActivity target = this.target;
        // A second unbind is rejected with an exception instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.btnDelay = null;
        target.btnDelay1 = null;
        target.btnScene = null;
        target.btnScene1 = null;
        target.btn1 = null;
        target.btn2 = null;
        target.rv = null;

        // Detaching the listeners stops these views from calling back into an unbound activity.
        btnDelayView.setOnClickListener(null);
        btnDelayView = null;
        btnDelay1View.setOnClickListener(null);
        btnDelay1View = null;
        btnSceneView.setOnClickListener(null);
        btnSceneView = null;
        btnScene1View.setOnClickListener(null);
        btnScene1View = null;
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
