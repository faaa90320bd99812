/*
 * Extends the platform NumberPicker. onMeasure adds room for the hint, and onDraw draws the hint
 * just past the widest value, centred on the view's vertical middle.
 */
package com.dradafen.radar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

/**
 * Scroll wheel picking one value in minValue..maxValue (shown as the displayed values when set),
 * with an optional hint text (a unit) drawn to the right of the selected row.
 */
public class NumberPickerView extends NumberPicker {
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float hintGap;
    private String hintText;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's child views, including its text field, from taking focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        hintPaint.setColor(0xFF666666);
        hintPaint.setTextAlign(Paint.Align.LEFT);
        hintGap = 8 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Null or empty removes the hint.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        // Layout is requested as well as a redraw because the hint changes the measured width.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!TextUtils.isEmpty(hintText) && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // The hint width plus the gap is added on both sides so the wheel stays centred: 30px
            // of hint and a 16px gap give 46 * 2 = 92px more. An AT_MOST width is capped at its
            // limit.
            int extra = (int) (hintPaint.measureText(hintText) + hintGap) * 2;
            int width = getMeasuredWidth() + extra;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            setMeasuredDimension(width, getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(hintText)) {
            return;
        }
        // Starts half the widest value right of centre, plus the gap; the baseline sits below the
        // middle by half of -(ascent + descent), which centres the glyphs vertically.
        float x = getWidth() / 2f + widestValue() / 2f + hintGap;
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(hintText, x, y, hintPaint);
    }

    /**
     * Width of the widest value the wheel can show, measured with the hint's paint.
     */
    private float widestValue() {
        float widest = 0;
        String[] displayed = getDisplayedValues();
        if (displayed != null) {
            for (String s : displayed) {
                if (s != null) {
                    widest = Math.max(widest, hintPaint.measureText(s));
                }
            }
        } else {
            widest = Math.max(hintPaint.measureText(String.valueOf(getMinValue())),
                    hintPaint.measureText(String.valueOf(getMaxValue())));
        }
        // Values are measured with the 14sp hint paint, not the wheel's own text, and null display
        // strings are skipped. Without displayed values, only the min and max are compared. The
        // result is scaled by 1.3, so 40px becomes 52px.
        return widest * 1.3f;
    }
}
