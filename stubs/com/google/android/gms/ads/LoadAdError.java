// Stand-in for the Google Mobile Ads SDK: the stand-in never fails a load, so no error is ever made.
package com.google.android.gms.ads;

/**
 * The real LoadAdError carries a code, message and domain; this one carries nothing.
 */
public class LoadAdError {
}
