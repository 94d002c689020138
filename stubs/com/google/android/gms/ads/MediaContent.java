// Stand-in for the Google Mobile Ads SDK: the media of a native ad; test ads have none.
package com.google.android.gms.ads;

public interface MediaContent {
}
