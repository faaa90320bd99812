/*
 * Turns each touch event the RecyclerView routes to this listener into a tap or a long press by
 * feeding it to one GestureDetectorCompat. The detector's callbacks find the row under the touch
 * point and pass its ViewHolder to the abstract onItemClick or onLongClick. The listener must be
 * added to the same RecyclerView given to the constructor, because that view is used for the hit
 * test.
 */
package com.dradafen.radar.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener for a RecyclerView that reports taps and long presses on its rows with the
 * row's ViewHolder. Events are only watched, never consumed, so the rows' own clicks still work.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is created once and keeps gesture state across events, so it must see every
        // event of a gesture from DOWN to UP.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findViewHolder gives null when the tap lands outside every child, for example in
                // empty space below the last row, and then no callback runs.
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // The detector's return value is ignored by both callers, so returning true here
                // does not consume the event.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findViewHolder(e);
                if (vh != null) {
                    onLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        // findChildViewUnder takes coordinates relative to the RecyclerView, which is how it
        // delivers events to its item touch listeners.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false keeps the gesture with the rows and the RecyclerView's own scrolling
        // while the detector still watches it.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
