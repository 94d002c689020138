// Stand-in for the Google Mobile Ads SDK: hears when a full-screen ad is closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    /**
     * The real callback also reports showing, failing to show, clicks and impressions; this stub
     * has only the dismiss event.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
