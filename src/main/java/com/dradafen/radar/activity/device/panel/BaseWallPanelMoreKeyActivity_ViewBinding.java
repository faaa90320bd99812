/*
 * Connects the views of a multi-key wall panel screen to fields of BaseWallPanelMoreKeyActivity
 * and routes seven clickable views to its onViewClicked method, using ButterKnife's lookup
 * helpers. The constructor looks up each view under the given source view and stores it on the
 * activity. For a clickable view, it also keeps the view in a private field so that unbind can
 * later detach the listener. unbind is meant to run once after construction: it clears the
 * activity's fields, then removes each listener, and a second call throws.
 */
package com.dradafen.radar.activity.device.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.ArcSeekBar;
import com.dradafen.radar.ui.ImpStateMiddleItem;

public class BaseWallPanelMoreKeyActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private BaseWallPanelMoreKeyActivity target;

    /**
     * Views that hold click listeners, kept only so unbind can remove those listeners; the last
     * three belong to views that have no field on the activity.
     */
    private View view7f09014a;
    private View view7f090142;
    private View view7f090140;
    private View view7f09014f;
    private View view7f0903ad;
    private View view7f09014b;
    private View view7f090144;

    /**
     * Uses the window's decor view as the lookup root, so each id can be found anywhere in the
     * activity's view tree.
     */
    public BaseWallPanelMoreKeyActivity_ViewBinding(BaseWallPanelMoreKeyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each find call throws if its id is missing or has the wrong type, and the quoted text names
     * the field or method in that error, so a layout lacking any of these ids cannot be bound.
     */
    public BaseWallPanelMoreKeyActivity_ViewBinding(final BaseWallPanelMoreKeyActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        // imp_open_all is both a field and a click source: it is found once, cast to
        // ImpStateMiddleItem, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateMiddleItem.class);
        view7f09014a = view;
        // All seven listeners call the same onViewClicked with the tapped view, so the activity
        // has to tell the buttons apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateMiddleItem.class);
        view7f090142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field impTime is bound to the imp_clock id; impTimer takes imp_timer below.
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateMiddleItem.class);
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateMiddleItem.class);
        view7f09014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views with no click handling; each is looked up and cast in one step.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.ivPanelBottom = Utils.findRequiredViewAsType(source, R.id.iv_panel_bottom, "field 'ivPanelBottom'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
        target.mRgFun = Utils.findRequiredViewAsType(source, R.id.rg_fun, "field 'mRgFun'", RadioGroup.class);
        target.mRlBottomSwitch = Utils.findRequiredViewAsType(source, R.id.rl_bottom_switch, "field 'mRlBottomSwitch'", RelativeLayout.class);
        target.mRlBottomLight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_light, "field 'mRlBottomLight'", RelativeLayout.class);
        target.mCsSwitch = Utils.findRequiredViewAsType(source, R.id.cs_switch, "field 'mCsSwitch'", ConstraintLayout.class);
        // tb_setting, imp_plus and imp_minus are bound for clicks only and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        view7f0903ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_plus, "method 'onViewClicked'");
        view7f09014b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_minus, "method 'onViewClicked'");
        view7f090144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseWallPanelMoreKeyActivity target = this.target;
        // A second unbind finds target null and throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the binding no longer holds the activity.
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;
        target.impTime = null;
        target.impTimer = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.ivPanelBottom = null;
        target.tvTip = null;
        target.mArcSeekBar = null;
        target.mRlLight = null;
        target.mRgFun = null;
        target.mRlBottomSwitch = null;
        target.mRlBottomLight = null;
        target.mCsSwitch = null;

        // Removing each listener stops the view from holding an anonymous listener that references
        // the activity.
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
        view7f090142.setOnClickListener(null);
        view7f090142 = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
        view7f0903ad.setOnClickListener(null);
        view7f0903ad = null;
        view7f09014b.setOnClickListener(null);
        view7f09014b = null;
        view7f090144.setOnClickListener(null);
        view7f090144 = null;
    }
}
