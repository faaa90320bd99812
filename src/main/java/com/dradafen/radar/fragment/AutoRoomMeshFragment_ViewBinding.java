/*
 * Binds AutoRoomMeshFragment's tab strip and ViewPager2 fields to views found by id under the root
 * view, and nulls them again in unbind.
 */
package com.dradafen.radar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dradafen.radar.R;

public class AutoRoomMeshFragment_ViewBinding implements Unbinder {
	private AutoRoomMeshFragment target;

	@UiThread
	public AutoRoomMeshFragment_ViewBinding(AutoRoomMeshFragment target, View source) {
		this.target = target;

		// Throws if either view is missing from the layout or has another type.
		target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
		target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'viewPager2'", ViewPager2.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AutoRoomMeshFragment target = this.target;
		// Releasing the same binding a second time throws, so unbind is allowed only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabRoom = null;
		target.viewPager2 = null;
	}
}
