/*
 * ItemTouchHelper callback for reordering a layer list by vertical drag only, with swipe turned
 * off. Long-press is disabled, so a drag starts only when code calls startDrag on the helper. Each
 * drag step, the start of a drag and its end are passed to an ItemTouchHelperContract, usually the
 * adapter.
 */
package com.xiaopo.flying.sticker;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down drag only; 0 for swipe means no swipe directions.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Returning true reports the move as done, so onRowMoved is expected to reorder the
        // adapter's data for each step.
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Swiping is disabled
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-idle state means a drag has begun. In the idle state the holder passed in may be
        // null, so it is not forwarded.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof LayersViewAdapter.MyViewHolder) {
                LayersViewAdapter.MyViewHolder holder = (LayersViewAdapter.MyViewHolder) viewHolder;
                mAdapter.onRowSelected(holder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the drag and its settle animation end, letting the adapter undo the selected
        // look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof LayersViewAdapter.MyViewHolder) {
            LayersViewAdapter.MyViewHolder holder = (LayersViewAdapter.MyViewHolder) viewHolder;
            mAdapter.onRowClear(holder);
        }
    }

    /**
     * Receives drag events from ItemMoveCallback: position changes, plus the holder at the start
     * and end of a drag.
     */
    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);


        void onRowSelected(LayersViewAdapter.MyViewHolder myViewHolder);

        void onRowClear(LayersViewAdapter.MyViewHolder myViewHolder);
    }
}
