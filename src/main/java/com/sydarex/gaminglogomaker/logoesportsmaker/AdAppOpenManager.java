package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes back to the foreground (not on its first start),
 * then loads the next one.
 */
public class AdAppOpenManager implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private AppOpenAd appOpenAd;
    // Started minus stopped activities: it rises from 0 when the app enters the foreground.
    private int startedActivities;
    // True on the first start and across a configuration change, which are not returns to the app.
    private boolean skipShow = true;

    private AdAppOpenManager(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        AdAppOpenManager manager = new AdAppOpenManager(application);
        application.registerActivityLifecycleCallbacks(manager);
        // The first ad loads at init; until a load succeeds, returns to the app show nothing.
        manager.loadAd();
    }

    private void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the test sees the count before this start, so only the first activity of
        // a foreground entry can show an ad. The ad is taken out of the field before showing, so
        // it is never shown twice.
        if (startedActivities++ == 0 && !skipShow && appOpenAd != null) {
            AppOpenAd ad = appOpenAd;
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next ad loads only after this one is dismissed, so at most one ad is
                    // held at a time.
                    loadAd();
                }
            });
            ad.show(activity);
        }
        // Any start clears the skip, so only a later return to the foreground may show an ad.
        skipShow = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // A configuration change stops and restarts the activity; this flag keeps that restart
        // from counting as a return to the app.
        skipShow = activity.isChangingConfigurations();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
