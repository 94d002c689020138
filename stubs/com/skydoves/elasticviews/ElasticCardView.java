// Stand-in for skydoves' ElasticViews: a CardView that shrinks briefly when clicked.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ElasticCardView extends CardView {
    public ElasticCardView(Context context) {
        super(context);
    }

    public ElasticCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(100));
        return super.performClick();
    }
}
