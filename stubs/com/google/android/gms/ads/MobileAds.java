// Stand-in for the Google Mobile Ads SDK: nothing to start or configure, as every ad is a local test ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
