/*
 * Gives each row left and right insets and a gap of space pixels above every row but the first,
 * then paints each gap in the given colour before the rows are drawn.
 */
package com.dradafen.radar.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a vertical list: every row is inset by left and right pixels, and rows are
 * separated by a gap of space pixels filled with color.
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int right;
    private final int space;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearItemDecoration(int left, int right, int space, int color) {
        this.left = left;
        this.right = right;
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = left;
        outRect.right = right;
        // Position 0 and NO_POSITION (-1, a view not bound to an adapter item) get no top gap.
        outRect.top = position > 0 ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            // The strip spans the child's own left and right edges, so the side insets stay
            // unpainted, and it fills the space pixels just above the child's top.
            c.drawRect(child.getLeft(), child.getTop() - space, child.getRight(), child.getTop(), paint);
        }
    }
}
