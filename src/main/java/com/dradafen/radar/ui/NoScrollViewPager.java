package com.dradafen.radar.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollViewpager switched by the opposite flag: setNoScroll(true) turns swiping off.
 */
public class NoScrollViewPager extends ScrollViewpager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        setCanScroll(!noScroll);
    }
}
