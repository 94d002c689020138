/*
 * Shows asset images from one folder as card thumbnails in a RecyclerView. The constructor
 * shuffles the caller's list of file names in place. Each row joins the folder name and file name
 * into a path, marks paths containing a dollar sign with a shimmering ribbon, and loads the image
 * through GlideHelper with its asset prefix. An optional size in dp and a tint are applied on
 * every bind, and a click reports the joined path and position to the registered listener.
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

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    private ArrayList<String> arrayList;
    private OnThumbnailClickListener onThumbnailClickListener;
    private boolean isFitCenter;
    private Context context;
    private String imageFolderName;

    /**
     * A value of -1 in these three fields means unset: the bound view keeps its layout size or
     * gets no tint. Because opaque white is also -1 as an int, it cannot be set as a tint.
     */
    private int colorFilter = -1;
    private int itemHeight = -1;
    private int itemWidth = -1;

    public ThumbnailAdapter(ArrayList<String> arrayList, String imageFolderName, boolean isFitCenter) {
        this.isFitCenter = isFitCenter;
        this.arrayList = arrayList;
        // Shuffles the list that was passed in, not a copy, so the caller's order changes too and
        // row positions follow the shuffled order.
        Collections.shuffle(arrayList);
        this.imageFolderName = imageFolderName;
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
        // The parent's context is kept for convertDpToPx and Glide in onBindViewHolder, which
        // RecyclerView calls only after a holder has been created.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail_image, parent, false);
        return new ThumbnailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        if (isFitCenter) {
            holder.itemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Sizes are in dp and are converted on each bind; a dimension is overwritten only when it
        // is set.
        if (itemHeight != -1) {
            ViewGroup.LayoutParams layoutParams = holder.itemCardView.getLayoutParams();
            layoutParams.height = convertDpToPx(itemHeight);
            holder.itemCardView.setLayoutParams(layoutParams);
        }
        if (itemWidth != -1) {
            ViewGroup.LayoutParams layoutParams = holder.itemCardView.getLayoutParams();
            layoutParams.width = convertDpToPx(itemWidth);
            holder.itemCardView.setLayoutParams(layoutParams);
        }
        String imgPath = getItem(position);
        // The check runs on the folder-prefixed path, so a dollar sign in the folder name marks
        // every item.
        if (imgPath.contains("$")) {
            holder.shimmerRibbonView.setVisibility(View.VISIBLE);
            if (!holder.shimmerRibbonView.isShimmerStarted()) {
                holder.shimmerRibbonView.startShimmer();
            }
        } else {
            // A recycled holder may still carry a running ribbon from a paid item, so it is
            // stopped and hidden here.
            if (holder.shimmerRibbonView.isShimmerStarted()) {
                holder.shimmerRibbonView.stopShimmer();
            }
            holder.shimmerRibbonView.setVisibility(View.GONE);
        }
        imgPath = GlideHelper.ASSET_PREFIX + imgPath;
        GlideHelper.loadImageWithGlide(context, holder.itemImageView, imgPath);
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
        return arrayList.size();
    }

    public String getItem(int pos) {
        return imageFolderName + "/" + arrayList.get(pos);
    }

    /**
     * Truncates toward zero: 100 dp at density 2.625 gives 262.5, which is cast to 262 px.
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
                        // getItem gives the folder-prefixed path without the asset prefix that
                        // binding adds.
                        onThumbnailClickListener.onThumbnailClick(getItem(position), position);
                    }
                }
            });
        }
    }

    public void setOnThumbnailClickListener(OnThumbnailClickListener onThumbnailClickListener) {
        this.onThumbnailClickListener = onThumbnailClickListener;
    }

    public interface OnThumbnailClickListener {
        void onThumbnailClick(String imgPath, int position);
    }

    /**
     * Holds a thumbnail path together with its paid flag.
     */
    public class ThumbnailModal {
        private String thumbnailPath;
        private boolean isPaid;

        public ThumbnailModal(String thumbnailPath, boolean isPaid) {
            this.thumbnailPath = thumbnailPath;
            this.isPaid = isPaid;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public boolean isPaid() {
            return isPaid;
        }

        public void setPaid(boolean paid) {
            isPaid = paid;
        }
    }
}
