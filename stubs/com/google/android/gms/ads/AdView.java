// Stand-in for the Google Mobile Ads SDK: a banner that, once loaded, shows a plain "Test ad" box of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /**
     * Defaults to BANNER in this stub; the real AdView has no size until one is set.
     */
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The stand-in shows the same test ad for every unit, as its load() twins do. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                removeAllViews();
                addView(TestAdScreen.label(getContext()),
                        new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            }
        });
    }
}
