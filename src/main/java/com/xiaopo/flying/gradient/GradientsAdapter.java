/*
 * Turns the gradient list into a row of square swatches: onCreateViewHolder makes a bare sized
 * View, and onBindViewHolder paints it with a WebGradientDrawable and wires the tap. The list is
 * held as given, not copied.
 */
package com.xiaopo.flying.gradient;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One swatch per gradient; a tap hands the gradient to the listener.
 */
public class GradientsAdapter extends RecyclerView.Adapter<GradientsAdapter.SwatchHolder> {

    public interface OnGradientClickListener {
        void onGradientClick(LinearGradientShader shader);
    }

    private final List<LinearGradientShader> gradients;
    /**
     * Not final: setOnGradientClickListener can swap or clear it after construction.
     */
    private OnGradientClickListener listener;

    public GradientsAdapter(List<LinearGradientShader> gradients, OnGradientClickListener listener) {
        this.gradients = gradients;
        this.listener = listener;
    }

    public void setOnGradientClickListener(OnGradientClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        View swatch = new View(parent.getContext());
        // Sizes are dp turned into pixels: at density 2.0 a swatch is 80 px square with 8 px
        // margins.
        int size = (int) (40 * density), margin = (int) (4 * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull final SwatchHolder holder, int position) {
        final LinearGradientShader shader = gradients.get(position);
        // A new drawable per bind; it gets its shader once the view sizes it.
        holder.itemView.setBackground(new WebGradientDrawable(shader));
        // The gradient name serves as the swatch's accessibility label.
        holder.itemView.setContentDescription(shader.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set or cleared later applies to
                // rows already bound.
                if (listener != null) {
                    listener.onGradientClick(shader);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
