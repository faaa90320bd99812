package com.dradafen.radar.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip above the app's pagers (NoScrollViewPager, ScrollViewpager): material's
 * TabLayout, filled from the pager's adapter titles by setupWithViewPager.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
