/*
 * Binds AutoMeshFragment's list and tab strip fields to views found by id under the root view, and
 * nulls them again in unbind.
 */
package com.dradafen.radar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dradafen.radar.R;

public class AutoMeshFragment_ViewBinding implements Unbinder {
	private AutoMeshFragment target;

	@UiThread
	public AutoMeshFragment_ViewBinding(AutoMeshFragment target, View source) {
		this.target = target;

		// Throws if either view is missing from the layout or has another type.
		target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
		target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AutoMeshFragment target = this.target;
		// Releasing the same binding a second time throws, so unbind is allowed only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvRecommend = null;
		target.tabType = null;
	}
}
