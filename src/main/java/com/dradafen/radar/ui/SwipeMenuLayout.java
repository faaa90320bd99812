/*
 * Lays out the content child at full width with the menu children after it, beyond the right edge,
 * and reveals them by scrolling the whole layout horizontally, with scrollX kept between 0 and
 * menuWidth. onInterceptTouchEvent takes over a touch that began on a child once it becomes a
 * horizontal swipe. onTouchEvent then moves the scroll with the finger and, on release, animates
 * it to fully open or fully closed. A single static field, shared by every instance, holds the
 * open row. It is set when a row opens, cleared when it closes or is detached, and read on each
 * new touch to close a row left open elsewhere.
 */
package com.dradafen.radar.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row that hides a menu behind its right edge: the first child is the row's content and fills
 * the width, the other children (the menu buttons) sit to its right. Swiping the row to the left
 * reveals the menu; it snaps open past half of the menu's width and closed otherwise. Only one
 * row is open at a time: the open one is kept in getViewCache() and closes when another row is
 * touched.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Static, so there is one open row for the whole process, across all lists.
     */
    private static SwipeMenuLayout viewCache;

    /**
     * How far the finger must move, in pixels, before the movement counts as a swipe rather than a
     * tap.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    /**
     * The sum of the measured widths of the visible menu children, recomputed on each measure. It
     * is also the largest scrollX, the fully open position.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    /**
     * Updated on every move, so each move scrolls by the step since the previous event, not by the
     * distance from the down point.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Only one animation runs at a time: each new scroll cancels the previous one, so two
     * animators never fight over scrollX.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The row whose menu is open, or null.
     */
    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swiping off also closes an open menu at once, so the row is not left open with
        // no way to swipe it shut.
        if (!swipeEnable) {
            quickClose();
        }
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        // Scroll 0 puts the content back at the left edge, which hides the menu.
        scrollTo(0, 0);
        if (viewCache == this) {
            viewCache = null;
        }
    }

    private void smoothClose() {
        smoothScrollTo(0);
        // The open row is cleared at once, not when the animation ends, so a touch during the
        // animation no longer counts this row as open.
        if (viewCache == this) {
            viewCache = null;
        }
    }

    private void smoothExpand() {
        // The open row is set before animating, so touching another row during the animation
        // already closes this one.
        viewCache = this;
        smoothScrollTo(menuWidth);
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from the current scroll to x over 200 ms. Each frame sets scrollX through the
        // update listener.
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first visible child is the content. It is measured with the parent's specs, and
            // its height sets the height of the whole row.
            if (content == null) {
                content = child;
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                height = child.getMeasuredHeight();
                // With an unspecified width, for example inside a horizontal scroller, the row
                // takes the content's own width.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = child.getMeasuredWidth();
                }
            }
        }
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content || child.getVisibility() == GONE) {
                continue;
            }
            // Each menu child takes its natural width and exactly the content's height, so the
            // buttons match the row.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), contentHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        // The width is the spec size (or the content's width, as above). The height is the
        // content's height plus vertical padding, resolved against the spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is stretched to the inner width, and each menu child follows it at its
            // own width. For example, width 360 with two 80 px buttons puts them at 360..440 and
            // 440..520, with menuWidth 160.
            int width = first ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width;
            first = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure uses measureChildWithMargins, which casts each child's params to
        // MarginLayoutParams. All four overrides make sure children get that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: the down point is recorded and any earlier drag is
                // forgotten.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Touching another row closes the one left open.
                if (viewCache != null && viewCache != this) {
                    viewCache.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The swipe is claimed only when it is mostly horizontal and past the slop, so
                // vertical list scrolling still works. A row with no menu never claims it.
                if (swipeEnable && menuWidth > 0) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Scrolling starts from here, not from the down point, so the content does
                        // not jump by the slop distance.
                        lastX = ev.getX();
                        // Keeps the enclosing list from taking the gesture over while the row is
                        // being swiped.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the open row's content closes the menu instead of clicking the row.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // This path runs when no child claimed the touch. Returning true on DOWN makes this
            // view receive the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Unlike the intercept path, this checks only the horizontal slop, not whether the
                // move is more horizontal than vertical.
                if (!dragging && swipeEnable && menuWidth > 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The swipe is no click: end the row's own press.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left raises scrollX. For example, scrollX 50, lastX 200
                    // and x 180 give 70, which is then clamped to between 0 and menuWidth.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = ev.getX();
                    return true;
                }
                lastX = ev.getX();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Hands the gesture back to the parent now that the swipe has ended.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // The row snaps to the nearer end: with menuWidth 160, a scroll of 81 opens it
                    // and a scroll of 80 closes it.
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                // A touch that was not a swipe goes to the view's own handling, so clicks on the
                // row still work.
                super.onTouchEvent(ev);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing here cancels a running animation and clears the static field, so it does not
        // keep a row that has left the window.
        if (viewCache == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}
