/*
 * Shows AssetsContent entries as card thumbnails in a RecyclerView, like the path-based adapter
 * but driven by the entries themselves. The constructor shuffles the caller's list in place. Each
 * bind applies the optional dp size and tint, shows a shimmering ribbon when the entry reports
 * isPremium, and loads getPath through GlideHelper with its asset prefix. A click hands the whole
 * entry at that position to the listener.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.skydoves.androidribbon.ShimmerRibbonView;

import java.util.ArrayList;
import java.util.Collections;

public class ThumbnailAdapterS extends RecyclerView.Adapter<ThumbnailAdapterS.ThumbnailViewHolder> {

    private final ArrayList<AssetsContent> contents;
    private OnThumbnailClickListener onThumbnailClickListener;
    private final boolean isFitCenter;
    private Context context;

    /**
     * A value of -1 means unset: that dimension is not resized and no tint is applied. Because
     * opaque white is also -1 as an int, it cannot be used as a tint.
     */
    private int colorFilter = -1;
    private int itemHeight = -1;
    private int itemWidth = -1;

    public ThumbnailAdapterS(ArrayList<AssetsContent> contents, boolean isFitCenter) {
        this.isFitCenter = isFitCenter;
        this.contents = contents;
        // Shuffles the given list itself, so the caller sees the new order and row positions
        // follow it.
        Collections.shuffle(contents);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setColorFilter(int colorFilter) {
        this.colorFilter = colorFilter;
    }

    public int getColorFilter() {
        return colorFilter;
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for convertDpToPx and Glide in onBindViewHolder, which runs only after a holder
        // exists.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_image, parent, false);
        return new ThumbnailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        if (isFitCenter) {
            holder.itemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Both sizes are given in dp and are converted with the display density on every bind.
        if (itemWidth != -1) {
            ViewGroup.LayoutParams layoutParams = holder.itemCardView.getLayoutParams();
            layoutParams.width = convertDpToPx(itemWidth);
            holder.itemCardView.setLayoutParams(layoutParams);
        }
        if (itemHeight != -1) {
            ViewGroup.LayoutParams layoutParams = holder.itemCardView.getLayoutParams();
            layoutParams.height = convertDpToPx(itemHeight);
            holder.itemCardView.setLayoutParams(layoutParams);
        }
        AssetsContent assetsContent = contents.get(position);
        // Here the ribbon comes from the entry's isPremium flag rather than from the path text.
        if (assetsContent.isPremium()) {
            holder.shimmerRibbonView.setVisibility(View.VISIBLE);
            if (!holder.shimmerRibbonView.isShimmerStarted()) {
                holder.shimmerRibbonView.startShimmer();
            }
        } else {
            // A recycled holder can carry a running ribbon from a premium entry, so it is stopped
            // and hidden for entries that are not premium.
            if (holder.shimmerRibbonView.isShimmerStarted()) {
                holder.shimmerRibbonView.stopShimmer();
            }
            holder.shimmerRibbonView.setVisibility(View.GONE);
        }
        String filePath = GlideHelper.ASSET_PREFIX + assetsContent.getPath();
        GlideHelper.loadImageWithGlide(context, holder.itemImageView, filePath);
        if (colorFilter != -1) {
            holder.itemImageView.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Truncates toward zero: 48 dp gives 72 px at density 1.5 and 126 px at 2.625.
     */
    private int convertDpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImageView;
        CardView itemCardView;
        ShimmerRibbonView shimmerRibbonView;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCardView = itemView.findViewById(R.id.item_card_view);
            itemImageView = itemView.findViewById(R.id.item_image_view);
            shimmerRibbonView = itemView.findViewById(R.id.shimmerRibbonView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onThumbnailClickListener != null) {
                        int position = getAdapterPosition();
                        // Passes the entry object itself, so the listener can read its path and
                        // premium flag.
                        onThumbnailClickListener.onThumbnailClick(contents.get(position));
                    }
                }
            });
        }
    }

    public void setOnThumbnailClickListener(OnThumbnailClickListener onThumbnailClickListener) {
        this.onThumbnailClickListener = onThumbnailClickListener;
    }

    public interface OnThumbnailClickListener {
        void onThumbnailClick(AssetsContent assetsContent);
    }

}
