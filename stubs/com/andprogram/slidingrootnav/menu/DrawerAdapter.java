// Stand-in for the SlidingRootNav library's DrawerAdapter: the menu list; a tap selects an item.
package com.andprogram.slidingrootnav.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.Holder> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final List<DrawerItem> items;
    private OnItemSelectedListener listener;
    private int selected = -1;

    public DrawerAdapter(List<DrawerItem> items) {
        this.items = items;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(items.get(viewType).createView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DrawerItem item = items.get(position);
        item.bind(holder.itemView, position == selected);
        if (!item.isSelectable()) {
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            int old = selected;
            selected = pos;
            if (old >= 0) {
                notifyItemChanged(old);
            }
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onItemSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
