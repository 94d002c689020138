/*
 * Robolectric tests of the app's ad placements: a native ad on the main screen, a banner on the
 * esports logo screen, and an app-open ad shown as a dialog when the app comes back to the
 * foreground. Each test builds the activity through its full start-up. Where loading is
 * asynchronous it runs the main looper, and then it inspects the view tree or the latest dialog.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs queued main-looper work until the container has a child or the 5000 ms deadline on
     * SystemClock passes. Callers then read child 0, which fails if nothing arrived.
     */
    private static void idleUntilFilled(ViewGroup group) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (group.getChildCount() == 0 && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void mainScreenShowsNativeTestAd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.adContainer);
        idleUntilFilled(container);

        // The native ad is expected as the container's first child. Fields the test ad lacks stay
        // hidden: most are GONE, while the price is INVISIBLE and keeps its space.
        NativeAdView ad = (NativeAdView) container.getChildAt(0);
        assertEquals("Test ad", text(ad.getHeadlineView()));
        assertEquals("Open", text(ad.getCallToActionView()));
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.GONE, ad.getAdvertiserView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
        assertEquals(View.GONE, ad.getStoreView().getVisibility());
        assertEquals(View.GONE, ad.getStarRatingView().getVisibility());
    }

    @Test
    public void esportsLogoScreenShowsBanner() {
        EsportsLogoActivity activity = Robolectric.buildActivity(EsportsLogoActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.adContainer);

        // The looper is not run here, so the banner must already be the first child when setup
        // returns.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void appOpenAdShowsOnlyWhenAppReturns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // No dialog after the first start: the app-open ad appears only on a return.
        assertNull(ShadowDialog.getLatestDialog());

        // Runs a full cycle to the background and back, which should show the ad dialog.
        controller.pause().stop().restart().resume();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the first child of the dialog's content must have dismissed it.
        assertFalse(first.isShowing());

        // A new ad was loaded after the dismissal, for the next return.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().restart().resume();
        // assertNotSame rules out the first dialog being shown again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }
}
