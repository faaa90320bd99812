/*
 * Connects AutoFragment's four view fields to views found by id under a root view. It routes taps
 * on the more icon to AutoFragment.onClick through a debouncing listener. unbind reverses both
 * steps and can run only once.
 */
package com.dradafen.radar.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.radar.R;
import com.dradafen.radar.ui.NoScrollViewPager;
import com.dradafen.radar.ui.tablayout.TabLayout;

public class AutoFragment_ViewBinding implements Unbinder {
	private AutoFragment target;

	private View tbMoreView;

	@UiThread
	public AutoFragment_ViewBinding(final AutoFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has a different type, so
		// the layout must contain all four views.
		target.tbAdd = Utils.findRequiredViewAsType(source, R.id.tb_add, "field 'tbAdd'", ImageView.class);
		target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", NoScrollViewPager.class);
		target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tb_more, "field 'mTbMore' and method 'onClick'");
		target.mTbMore = Utils.castView(view, R.id.tb_more, "field 'mTbMore'", ImageView.class);
		// Kept so unbind can remove the click listener afterwards.
		tbMoreView = view;
		// After a handled click, further clicks are dropped until the main thread re-enables the
		// listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AutoFragment target = this.target;
		// A second unbind throws, so each binding may be released at most once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tbAdd = null;
		target.vpView = null;
		target.tabTitle = null;
		target.mTbMore = null;

		tbMoreView.setOnClickListener(null);
		tbMoreView = null;
	}
}
