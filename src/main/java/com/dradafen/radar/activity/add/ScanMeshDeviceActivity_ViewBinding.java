/*
 * Wires the scan-mesh-device screen's views into the activity's fields, routes clicks on three of
 * them to its handler methods, and undoes all of it in unbind. The constructor looks up each view
 * by id in the given root, casts it to the field's type and stores it on the target. The retry
 * button, the help text and the toolbar menu also get debouncing click listeners, and those views
 * are kept in fields of this binding so unbind can detach them. unbind may run only once after
 * construction; a second call throws.
 */
package com.dradafen.radar.activity.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

@SuppressWarnings("all")

public class ScanMeshDeviceActivity_ViewBinding implements Unbinder {
    
    
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ScanMeshDeviceActivity target;
    
    /**
     * Kept only so unbind can remove the listener set on the retry button; the activity's own
     * reference is cleared separately.
     */
    private View btRetryView;
    
    private View tvSyHelpView;
    
    private View tbMenuView;
    
    public ScanMeshDeviceActivity_ViewBinding(ScanMeshDeviceActivity target) {
        // Uses the window's decor view as the root, so each id below is searched across the whole
        // activity layout; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ScanMeshDeviceActivity_ViewBinding(final ScanMeshDeviceActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the requested class, naming the quoted field in the message. A layout change that drops
        // or retypes one of these views therefore fails here at bind time rather than later.
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
        target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
        // The view is looked up once and used for both the field and the click handler, and the
        // description names both uses.
        View view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
        target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        btRetryView = view;
        // A second click arriving before the debouncing listener re-enables itself is ignored, so
        // a double tap does not trigger the retry handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onRetryViewClicked();
            }
        });
        target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sy_help, "field 'mTvSyHelp' and method 'onSYHelpViewClicked'");
        target.mTvSyHelp = Utils.castView(view, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
        tvSyHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSYHelpViewClicked();
            }
        });
        target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
        target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onMenu'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onMenu();
            }
        });
    }

    public void unbind() {
        ScanMeshDeviceActivity target = this.target;
        // Copying target into a local and nulling the field first makes a second unbind throw
        // instead of clearing everything again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Dropping these references lets the views be collected even if this binding object is
        // still held.
        target.rvDevice = null;
        target.mIvScan = null;
        target.mTvState = null;
        target.mTvHelp = null;
        target.mRlDeviceContainer = null;
        target.mTvFailReason = null;
        target.mBtRetry = null;
        target.mRlConfigFail = null;
        target.mTvTip = null;
        target.mRlScan = null;
        target.mTvSyHelp = null;
        target.mSyHelp = null;
        target.mTvFailureGuide = null;
        target.mTbMenu = null;

        // Listeners are removed because each anonymous listener holds a reference to the target
        // activity.
        btRetryView.setOnClickListener(null);
        btRetryView = null;
        tvSyHelpView.setOnClickListener(null);
        tvSyHelpView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;


    }
}
