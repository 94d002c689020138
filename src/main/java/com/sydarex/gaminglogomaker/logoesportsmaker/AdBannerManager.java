package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows banner ads for one activity.
 */
public class AdBannerManager {

    private final Activity activity;

    public AdBannerManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces everything in the container with a standard banner for the given unit and loads it.
     */
    public void showBanner(ViewGroup container, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // Clearing first leaves exactly one banner in the container when showBanner is called
        // again for the same place.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
