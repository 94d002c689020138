// Stand-in for the Google Mobile Ads SDK: a load answers a moment later on the main thread with a test
// interstitial; it never touches the network and never fails.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Unlike the real InterstitialAd, this stub has no show() or setFullScreenContentCallback.
 */
public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }
}
