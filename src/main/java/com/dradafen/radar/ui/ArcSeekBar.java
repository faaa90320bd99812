/*
 * Draws a grey track, an amber progress arc and a round thumb, and maps touches to progress
 * 0..100. onSizeChanged fits a square for the arc inside the padding, and onDraw and the touch
 * code both read angles from it. A gesture is taken only if it starts on the arc; each move and
 * the final lift then turn the touch angle into progress through setProgressInternal, which
 * reports only real changes. Under a right-to-left layout the canvas is mirrored when drawing, and
 * touch x is mirrored back before its angle is read.
 */
package com.dradafen.radar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar along an arc of 270 degrees that opens at the bottom: progress 0 is at the lower
 * left, 100 at the lower right (mirrored under a right-to-left layout). Dragging the thumb or
 * touching the arc sets the progress and reports it to the OnProgressChangeListener.
 */
public class ArcSeekBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so 135 is the lower left and the end, 135 +
     * 270 = 405 or 45, is the lower right, leaving a 90-degree gap around the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final float thumbRadius;

    private static final int MAX = 100;
    private int progress;
    private boolean tracking;
    private OnProgressChangeListener onProgressChangeListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 10 * density;
        thumbRadius = 12 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(0xFFFFB300);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(0xFFFF8F00);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..100. Set from code, so the listener hears fromUser = false.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.onProgressChangeListener = listener;
    }

    private void setProgressInternal(int value, boolean fromUser) {
        // Out-of-range values are clamped first, so 150 becomes 100; an unchanged result returns
        // early, with no redraw and no listener call.
        int clamped = Math.max(0, Math.min(MAX, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (220 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        // Unless the height is exact, it asks for the width capped at 220dp, so by default the
        // view is no taller than it is wide.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(Math.min(width, defaultSize), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset keeps the thumb and the stroke inside the view: at density 2 it is max(10, 24)
        // + 2 = 26px, so a 440px square with no padding gets radius 220 - 26 = 194.
        float inset = Math.max(strokeWidth / 2, thumbRadius) + 2;
        float contentW = w - getPaddingLeft() - getPaddingRight();
        float contentH = h - getPaddingTop() - getPaddingBottom();
        float radius = Math.max(0, Math.min(contentW, contentH) / 2f - inset);
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mirroring about the arc centre puts progress 0 at the lower right, and the angle maths
        // below stays unchanged.
        if (isRtl()) {
            canvas.scale(-1, 1, arcRect.centerX(), arcRect.centerY());
        }
        // Progress 50 gives 270 * 50 / 100 = 135 degrees of sweep, so the thumb sits at 135 + 135
        // = 270, the top of the circle.
        float sweep = SWEEP_ANGLE * progress / MAX;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (sweep > 0) {
            canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        }
        double angle = Math.toRadians(START_ANGLE + sweep);
        float radius = arcRect.width() / 2f;
        float x = (float) (arcRect.centerX() + radius * Math.cos(angle));
        float y = (float) (arcRect.centerY() + radius * Math.sin(angle));
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false leaves a touch off the arc to the parent, and the rest of that
                // gesture then goes elsewhere.
                if (!isOnArc(event.getX(), event.getY())) {
                    return false;
                }
                tracking = true;
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged; the request is dropped again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.onStartTrackingTouch(this);
                }
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateFromTouch(event.getX(), event.getY());
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // Only a lift moves the thumb to the last point and counts as a click; a
                    // cancel just ends the drag at the progress already set.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        updateFromTouch(event.getX(), event.getY());
                    }
                    tracking = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (onProgressChangeListener != null) {
                        onProgressChangeListener.onStopTrackingTouch(this);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return tracking;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * A touch counts when it lands within the thumb's reach of the arc line, on the drawn part of
     * the circle.
     */
    private boolean isOnArc(float x, float y) {
        float radius = arcRect.width() / 2f;
        double distance = Math.hypot(x - arcRect.centerX(), y - arcRect.centerY());
        // The band reaches twice the larger of thumb radius and stroke width on each side of the
        // line, 24dp either way. x needs no mirroring here because the arc is symmetric about its
        // vertical axis.
        float reach = Math.max(thumbRadius, strokeWidth) * 2;
        return Math.abs(distance - radius) <= reach && angleOnArc(x, y) >= 0;
    }

    /**
     * Angle of the touch measured along the arc from its start (0..270), or -1 in the gap at the
     * bottom.
     */
    private float angleOnArc(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX()));
        // atan2 with y pointing down gives the same clockwise degrees, -180..180, and adding 360
        // keeps the sum positive before the modulo. A touch straight above the centre is -90, so
        // (-90 - 135 + 360) % 360 = 135 along the arc, which updateFromTouch turns into progress
        // 50.
        double fromStart = (angle - START_ANGLE + 360) % 360;
        return fromStart <= SWEEP_ANGLE ? (float) fromStart : -1;
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private void updateFromTouch(float x, float y) {
        if (isRtl()) {
            // Mirrors x about the centre so that touches under a right-to-left layout read the
            // same angles as the mirrored drawing.
            x = 2 * arcRect.centerX() - x;
        }
        float fromStart = angleOnArc(x, y);
        if (fromStart < 0) {
            // In the gap: snap to the nearer end.
            double angle = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX()));
            double fromStartRaw = (angle - START_ANGLE + 360) % 360;
            // A gap point less than half the 90-degree gap past 270 snaps to the end, and any
            // other point snaps to the start. Canvas angle 60 is 285 along, 15 past, so it gives
            // progress 100; straight down is 315, exactly 45 past, so it gives 0.
            fromStart = fromStartRaw - SWEEP_ANGLE < (360 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0;
        }
        setProgressInternal(Math.round(fromStart / SWEEP_ANGLE * MAX), true);
    }

    public interface OnProgressChangeListener {
        /**
         * fromUser is true for touch changes and false for setProgress. onStartTrackingTouch comes
         * before the first change of a drag, and onStopTrackingTouch comes after its last.
         */
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}
