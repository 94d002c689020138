// Stand-in for the Google Mobile Ads SDK: events of an ad load.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Only this callback exists in this stub; the real AdListener also has onAdLoaded, onAdOpened,
     * onAdClicked, onAdClosed and onAdImpression.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
