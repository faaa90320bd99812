/*
 * Draws a filled dot in the colour of the current state, grey, blue, red or green, with a white
 * tick over the green one. setConfigState stores the state and redraws; any value other than the
 * four constants draws as waiting.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marker of one step of adding a device: a dot that shows whether the step is waiting, running,
 * failed or done (done also gets a tick).
 */
public class DeviceConfigStateView extends View {
    public static final int STATE_WAIT = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_DONE = 3;

    private static final int COLOR_WAIT = 0xFFBDBDBD;
    private static final int COLOR_RUNNING = 0xFF2196F3;
    private static final int COLOR_FAILED = 0xFFF44336;
    private static final int COLOR_DONE = 0xFF4CAF50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int configState = STATE_WAIT;

    public DeviceConfigStateView(Context context) {
        this(context, null);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setConfigState(int state) {
        configState = state;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 24dp square unless the parent's measure spec fixes or caps the size.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The dot fills 80 percent of half the smaller side: a 48px square gives r = 24 * 0.8 =
        // 19.2.
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        int color;
        switch (configState) {
            case STATE_RUNNING:
                color = COLOR_RUNNING;
                break;
            case STATE_FAILED:
                color = COLOR_FAILED;
                break;
            case STATE_DONE:
                color = COLOR_DONE;
                break;
            default:
                color = COLOR_WAIT;
                break;
        }
        // Colour and style are set on every draw because the tick below leaves the shared paint
        // white and stroked.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r, paint);
        if (configState == STATE_DONE) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            // The tick scales with the dot. With r = 19.2 the stroke is 4.8px, and the tick runs
            // from 9.6px left of centre down to 7.68px below it, then up to 9.6px right of centre
            // and 6.4px above it.
            paint.setStrokeWidth(r / 4);
            canvas.drawLine(cx - r / 2, cy, cx - r / 8, cy + r / 2.5f, paint);
            canvas.drawLine(cx - r / 8, cy + r / 2.5f, cx + r / 2, cy - r / 3, paint);
        }
    }
}
