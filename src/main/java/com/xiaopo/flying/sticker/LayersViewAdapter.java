/*
 * Shows a list of stickers as layer rows in a RecyclerView, each row with the sticker's text or
 * image, a drag handle, a lock toggle and a visibility toggle. The adapter keeps the list it is
 * given and changes it in place, both when rows are reordered and when lock or visibility is
 * toggled. Touching the drag handle asks the StartDragListener to start a drag, and the
 * ItemMoveCallback contract then calls onRowSelected, onRowMoved and onRowClear. Taps on a row and
 * the toggle results go to an optional OnItemClickedListener.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.listeners.StartDragListener;

import java.util.Collections;
import java.util.List;

public class LayersViewAdapter extends RecyclerView.Adapter<LayersViewAdapter.MyViewHolder> implements
        ItemMoveCallback.ItemTouchHelperContract {

    /**
     * One row per sticker, in list order.
     */
    private List<Sticker> data;
    /**
     * Gets drag-start requests from the handles and is told about each completed row move.
     */
    private final StartDragListener mStartDragListener;
    private OnItemClickedListener onItemClickedListener;

    public LayersViewAdapter(List<Sticker> data, StartDragListener startDragListener) {
        this.mStartDragListener = startDragListener;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.layer_view_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int pos) {
        final Sticker sticker = data.get(pos);
        // Both views are cleared first because holders are recycled, so a text row reusing an
        // image row's holder would otherwise keep the old image.
        holder.mTitle.setText("");
        holder.mDrawable.setImageDrawable(null);
        // A TextSticker shows only its text and a DrawableSticker shows only its original
        // drawable; any other sticker type leaves the row blank.
        if (sticker instanceof TextSticker) {
            holder.mTitle.setText(((TextSticker) sticker).getText());
        } else if (sticker instanceof DrawableSticker) {
            holder.mDrawable.setImageDrawable(((DrawableSticker) sticker).getOriginalDrawable());
        }
        holder.mDragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch starts the drag, and returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder);
                }
                return false;
            }
        });
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItem(data.get(pos));
                }
            }
        });
        // Sets the lock icon from the sticker's current state at bind time.
        holder.mLock.setCompoundDrawablesWithIntrinsicBounds(
                sticker.isLocked() ? R.drawable.sticker_ic_lock_white_24dp
                        : R.drawable.sticker_ic_lock_open_white_24dp,
                0, 0, 0);
        holder.mLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sticker s = data.get(pos);
                // Flips the flag on the sticker object itself, reports the new value, then redraws
                // the icon to match it.
                s.setLocked(!s.isLocked());
                if (onItemClickedListener != null)
                    onItemClickedListener.onLock(s.isLocked());
                holder.mLock.setCompoundDrawablesWithIntrinsicBounds(
                        s.isLocked() ? R.drawable.sticker_ic_lock_white_24dp
                                : R.drawable.sticker_ic_lock_open_white_24dp,
                        0, 0, 0);

            }
        });

        holder.mVisible.setCompoundDrawablesWithIntrinsicBounds(
                sticker.isVisible() ? R.drawable.ic_visibility_white_24dp
                        : R.drawable.ic_visibility_off_white_24dp,
                0, 0, 0);
        holder.mVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sticker s = data.get(pos);
                // Same order as the lock toggle: flip the sticker's flag, report the new value,
                // then update the icon.
                s.setVisible(!s.isVisible());
                if (onItemClickedListener != null) onItemClickedListener.onVisibility(s.isVisible());
                holder.mVisible.setCompoundDrawablesWithIntrinsicBounds(
                        s.isVisible() ? R.drawable.ic_visibility_white_24dp
                                : R.drawable.ic_visibility_off_white_24dp,
                        0, 0, 0);
            }
        });
    }

    /**
     * Caches the row's child views so binding does not look them up again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        View rowView;
        private TextView mTitle;
        private ImageView mDrawable;
        private FrameLayout contentLayout;
        private TextView mDragHandle, mLock, mVisible;

        MyViewHolder(@NonNull View itemView) {

            super(itemView);
            // rowView is the view whose background is changed while a row is being dragged.
            rowView = itemView.findViewById(R.id.relativeLayout);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            mTitle = itemView.findViewById(R.id.txtTitle);
            mDrawable = itemView.findViewById(R.id.stickerDrawable);
            mDragHandle = itemView.findViewById(R.id.dragHandleBtn);
            mLock = itemView.findViewById(R.id.lockStickerBtn);
            mVisible = itemView.findViewById(R.id.visibleStickerBtn);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickedListener {
        void onItem(Sticker sticker);

        void onVisibility(boolean isVisible);

        void onLock(boolean isLock);
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Adjacent swaps move one element and shift the rest by one place. For example, moving 1
        // to 3 swaps (1,2) then (2,3), so the sticker from 1 ends at 3 and the stickers from 2 and
        // 3 move up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The listener is told only after the list and the view have been updated.
        mStartDragListener.onRowMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {
        // Gray marks the row that is currently picked up.
        myViewHolder.rowView.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        myViewHolder.rowView.setBackgroundResource(R.drawable.circle_pop_bg);
        // Rebinds every row after a drag ends, so each row's listeners use the position it now
        // occupies.
        notifyDataSetChanged();
    }
}
