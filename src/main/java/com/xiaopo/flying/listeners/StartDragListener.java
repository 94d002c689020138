package com.xiaopo.flying.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag requests and moves from the layers list.
 */
public interface StartDragListener {

    void requestDrag(RecyclerView.ViewHolder viewHolder);

    /**
     * Called with the row's old and new position.
     */
    void onRowMoved(int fromPosition, int toPosition);
}
