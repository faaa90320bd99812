/*
 * Drives drag reordering and swipe removal for a BaseQuickAdapter through ItemTouchHelper. The
 * helper asks getMovementFlags which directions a row may move in, calls onMove each time the
 * dragged row passes another row, and calls onSwiped when a row is swiped out. onSelectedChanged
 * and clearView bracket a drag through the dragging flag, so the finish listener runs once at the
 * end of each drag but not after a swipe. onMove edits the adapter's data list in place and then
 * notifies the adapter, so the list and the views stay in step.
 */
package com.dradafen.radar.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper callback that reorders an adapter's rows by dragging: each step swaps the
 * dragged row with its neighbour in the adapter's data. Dragging works only while setCanDrag(true);
 * when a drag ends, OnDragFinishListener is told.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final BaseQuickAdapter<?, ?> adapter;
    private final boolean longPressDragEnabled;
    private final boolean swipeEnabled;
    private boolean canDrag;
    /**
     * Set when the helper starts a drag and cleared in clearView. It separates the end of a drag
     * from the end of a swipe.
     */
    private boolean dragging;
    private OnDragFinishListener onDragFinishListener;

    /**
     * longPressDragEnabled lets the helper itself start a drag on a long press (otherwise the
     * caller calls startDrag); swipeEnabled lets a row be swiped out of the list.
     */
    public RecyItemTouchHelperCallback(BaseQuickAdapter<?, ?> adapter, boolean longPressDragEnabled, boolean swipeEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnDragFinishListener(OnDragFinishListener onDragFinishListener) {
        this.onDragFinishListener = onDragFinishListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // While canDrag is false the drag flags stay 0, so no drag can start, whether from a long
        // press or from startDrag.
        if (canDrag) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // In a grid a row can also move sideways to reach a neighbouring cell.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        }
        // START and END follow the layout direction, so a swipe removes the row in both
        // left-to-right and right-to-left layouts.
        int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List<?> data = adapter.getData();
        // getAdapterPosition gives -1 for a holder that is being removed or is not laid out yet.
        // Returning false leaves the data unchanged.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        // Adjacent swaps move one item and shift the items between by one, which is what
        // notifyItemMoved describes. For example, moving 1 to 3 in [A,B,C,D] gives [A,C,B,D] and
        // then [A,C,D,B].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // The data is changed before this notify, so the adapter reads the new order when it
        // rebinds.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A swiped holder that has already lost its position (-1) is ignored.
        if (position >= 0) {
            adapter.remove(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state sets the flag. A swipe selects the row with another state, so
        // clearView does not report it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            dragging = true;
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the helper lets go of the row. The check and the reset make the
        // listener fire once per drag.
        if (dragging) {
            dragging = false;
            if (onDragFinishListener != null) {
                onDragFinishListener.onDragFinish();
            }
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Together with the flags above: with a long press enabled but canDrag false, a long press
        // moves nothing.
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    public interface OnDragFinishListener {
        void onDragFinish();
    }
}
