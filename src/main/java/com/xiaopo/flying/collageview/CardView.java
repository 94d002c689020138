package com.xiaopo.flying.collageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The photo card of the canvas: an ImageView that image loaders fill.
 */
public class CardView extends AppCompatImageView {

    public CardView(Context context) {
        super(context);
    }

    /**
     * Used when the card is inflated from a layout file.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
