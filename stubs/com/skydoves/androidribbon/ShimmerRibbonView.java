// Stand-in for skydoves' AndroidRibbon: a small "PRO" ribbon label inside the served ShimmerFrameLayout.
package com.skydoves.androidribbon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerRibbonView extends ShimmerFrameLayout {
    public ShimmerRibbonView(Context context) {
        this(context, null);
    }

    public ShimmerRibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShimmer(new Shimmer.AlphaHighlightBuilder().setBaseAlpha(1f).build());
        TextView label = new TextView(context);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        label.setPadding(2 * pad, pad / 2, 2 * pad, pad / 2);
        // The library takes the ribbon's text and colours from XML attributes. This stub always
        // shows this fixed red "PRO" label.
        label.setText("PRO");
        label.setTextSize(10);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFFE53935);
        label.setGravity(Gravity.CENTER);
        addView(label);
    }
}
