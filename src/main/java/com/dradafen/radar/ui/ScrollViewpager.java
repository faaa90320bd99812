/*
 * Gates both of ViewPager's touch entry points on one flag, so while swiping is off the pager
 * never sees the touch and cannot start a drag.
 */
package com.dradafen.radar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by swipe can be switched off; setCurrentItem works either way. Swiping
 * is off until setCanScroll(true).
 */
public class ScrollViewpager extends ViewPager {
    private boolean canScroll = false;

    public ScrollViewpager(Context context) {
        super(context);
    }

    public ScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short circuit skips super entirely, so the pager's drag tracking gets no events, and
        // touches stay with the page's children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false reports the touch as unhandled, so it goes back to the parent.
        return canScroll && super.onTouchEvent(ev);
    }
}
