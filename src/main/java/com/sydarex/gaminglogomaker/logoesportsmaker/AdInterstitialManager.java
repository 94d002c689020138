package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;

/**
 * App-wide holder of the interstitial ad. The unit ids must be set before init.
 */
public class AdInterstitialManager {

    private static AdInterstitialManager instance;

    private String[] adUnitIds;
    private InterstitialAd interstitialAd;

    /**
     * Created on first use and kept for the life of the process.
     */
    public static AdInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdInterstitialManager();
        }
        return instance;
    }

    /**
     * Must run before init, which reads the first id; otherwise init fails on a null array.
     */
    public void initAdUnitIds(String... adUnitIds) {
        this.adUnitIds = adUnitIds;
    }

    /**
     * Starts the ads SDK with the given test device and loads an interstitial for the first unit id.
     */
    public static void init(Context context, String testDeviceId) {
        // The test device is configured before initialize so the SDK starts with it.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList(testDeviceId))
                .build());
        MobileAds.initialize(context);
        final AdInterstitialManager manager = getInstance();
        InterstitialAd.load(context, manager.adUnitIds[0], new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The loaded ad is kept in the shared instance; a failed load leaves it null.
                manager.interstitialAd = ad;
            }
        });
    }
}
