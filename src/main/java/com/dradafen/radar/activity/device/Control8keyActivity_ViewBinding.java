/*
 * Binds the views of Control8keyActivity to its fields and routes taps on tb_share to its onClick.
 * Each view lookup is a required lookup under the field's name, and the share view is also kept
 * here so that unbind can remove its listener. unbind nulls the fields, and calling it a second
 * time throws.
 */
package com.dradafen.radar.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;

public class Control8keyActivity_ViewBinding implements Unbinder {
    private Control8keyActivity target;

    private View tbShareView;

    public Control8keyActivity_ViewBinding(Control8keyActivity target) {
        // The window's decor view serves as the root that every view is looked up from.
        this(target, target.getWindow().getDecorView());
    }

    public Control8keyActivity_ViewBinding(final Control8keyActivity target, View source) {
        this.target = target;

        View view;
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'tbLeftMenu'", TextView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        // tb_share is both a field and a click target, so it is looked up once, cast separately,
        // and kept in tbShareView.
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'tbShare' and method 'onClick'");
        target.tbShare = Utils.castView(view, R.id.tb_share, "field 'tbShare'", ImageView.class);
        tbShareView = view;
        // The debouncing listener sits between the tap and target.onClick, which also has its own
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.rlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'rlVewContainer'", RelativeLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Control8keyActivity target = this.target;
        // A second unbind fails fast, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbLeftMenu = null;
        target.tbTitle = null;
        target.tbMenu = null;
        target.tbShare = null;
        target.rlIcon = null;
        target.tvTitle = null;
        target.rvDevice = null;
        target.rlVewContainer = null;
        target.llBg = null;

        // The listener is removed from the stored share view, because the activity field pointing
        // to it was nulled above.
        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
