/*
 * Loads one AdMob native ad into a container the caller supplies, and builds the ad's whole view
 * tree in code without an XML layout. showNativeAd configures an AdLoader with muted video, a
 * failure logger and a load callback. When an ad loads, the callback drops it if the activity is
 * going away. Otherwise it clears the container, raises its height to at least 300dp and adds the
 * view built by populateNativeAd. populateNativeAd lays out a header with icon, title and
 * call-to-action, then a separator, a media area and a body line, registers each with the
 * NativeAdView, and fills or hides each from the ad's assets. Every size passes through dpToPx,
 * which scales by the system display density.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Simple helper which can be used in your project
 * for showing native advertisement
 */
public class AdNativeManager {

  public final static String NATIVE_TEST_ID = "ca-app-pub-3940256099942544/2247696110";


  /**
   * Returns at once, and the ad arrives later through the callbacks set here. nativeContainer must
   * already have layout params, because the size fix-up writes to them. dark_theme picks a black
   * or white background, with the opposite colour for text and borders.
   */
  public static void showNativeAd(final Activity activity, final ViewGroup nativeContainer, String admob_native_id, final boolean dark_theme) {

    AdLoader.Builder builder = new AdLoader.Builder(activity, admob_native_id);
    builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
      @Override
      public void onNativeAdLoaded(NativeAd nativeAd) {
        showLogMessage(nativeAd.toString());
        // Activity.isDestroyed exists only from API 17, so older releases treat the activity as
        // alive and rely on the finishing and configuration-change checks.
        boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : false;
        if (isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
          // The ad is released rather than attached to a view hierarchy that is being torn down.
          nativeAd.destroy();
          return;
        }
        // Clearing first means repeated calls on the same container show only the newest ad.
        nativeContainer.removeAllViews();
        // Reads the last measured height, which is 0 if the container has not been laid out yet,
        // so an unmeasured container also gets the minimum.
        int containerHeight = nativeContainer.getMeasuredHeight();
        if (containerHeight < dpToPx(300)) {
          showLogMessage(containerHeight + " must be greater than or equal to " + dpToPx(300));
          // Example at density 2.0: 300dp is 600px, so a container measured at 400px gets a layout
          // height of 600px, while taller containers keep their size. This matches the 300dp
          // minimum height given to the ad's root layout.
          nativeContainer.getLayoutParams().height = dpToPx(300);
        }
        NativeAdView nativeAdView = populateNativeAd(activity, nativeAd, dark_theme);
        nativeContainer.addView(nativeAdView);
      }
    });

    // Failures are only logged. The container is not cleared, so it keeps whatever it held before
    // the request.
    AdListener adListener = new AdListener() {

      @Override
      public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        showLogMessage(adError.toString());
      }
    };
    builder.withAdListener(adListener);

    // Video assets start muted, and the options reach the loader wrapped in NativeAdOptions.
    VideoOptions videoOptions = new VideoOptions.Builder()
      .setStartMuted(true)
      .build();

    NativeAdOptions adOptions = new NativeAdOptions.Builder()
      .setVideoOptions(videoOptions)
      .build();

    builder.withNativeAdOptions(adOptions);

    AdLoader adLoader = builder.build();
    // The loader is built from the fully configured builder, so every listener and option must be
    // set before this point.
    adLoader.loadAd(getAdRequest());

  }

  /**
   * Builds a header RelativeLayout whose children are positioned by sibling ids, places the media
   * view below the separator and above a bottom body bar, then copies each asset into its view.
   * The caller attaches the returned view, as showNativeAd does with its container.
   */
  public static NativeAdView populateNativeAd(Activity activity, NativeAd nativeAd, boolean dark_theme) {

    NativeAdView nativeAdView = new NativeAdView(activity);
    // One LayoutParams object serves both the NativeAdView and its inner container, so both fill
    // their parent.
    FrameLayout.LayoutParams nativeLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    nativeAdView.setLayoutParams(nativeLayout);


    RelativeLayout container = new RelativeLayout(activity);
    container.setBackgroundColor(dark_theme ? Color.BLACK : Color.WHITE);
    container.setMinimumHeight(dpToPx(300));
    container.setLayoutParams(nativeLayout);

    RelativeLayout topLayout = new RelativeLayout(activity);
    // Fixed ids let RelativeLayout rules refer to siblings; this one anchors the separator below
    // the header.
    topLayout.setId(2025);
    // The 70dp header height also caps the icon, whose height matches its parent and whose width
    // follows the image's aspect ratio through adjustViewBounds.
    RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(70));
    topLayoutParams.setMargins(dpToPx(0), dpToPx(2), dpToPx(0), dpToPx(0));
    topLayout.setLayoutParams(topLayoutParams);
    topLayout.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));

    ImageView iconView = new ImageView(activity);
    iconView.setId(20251);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    iconParams.setMargins(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
    iconView.setAdjustViewBounds(true);
    iconView.setLayoutParams(iconParams);
    // Rounded icon corners need setClipToOutline, which exists from API 21, so older releases show
    // square icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      GradientDrawable gradDrawable = new GradientDrawable();
      gradDrawable.setCornerRadius(dpToPx(4));
      iconView.setBackground(gradDrawable);
      iconView.setClipToOutline(true);
    }
    topLayout.addView(iconView);
    nativeAdView.setIconView(iconView);

    Button cta = new Button(activity);
    // The call-to-action id must be set before the text column's LEFT_OF rule reads it.
    cta.setId(20253);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    cta.setLayoutParams(lp);
    cta.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    cta.setTypeface(Typeface.DEFAULT_BOLD);
    // The button is drawn as an outline: 4dp corners and a 2dp border in the text colour, with no
    // fill.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(dpToPx(4));
    drawable.setStroke(dpToPx(2), dark_theme ? Color.WHITE : Color.BLACK);
    cta.setBackground(drawable);
    cta.setTextSize(12);
    topLayout.addView(cta);
    nativeAdView.setCallToActionView(cta);

    LinearLayout textContainer = new LinearLayout(activity);
    textContainer.setId(20252);
    textContainer.setOrientation(LinearLayout.VERTICAL);
    textContainer.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
    RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // The text column stretches between the icon on the left and the button on the right. Both ids
    // are read here, so they are assigned above.
    txtParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
    txtParams.addRule(RelativeLayout.LEFT_OF, cta.getId());
    textContainer.setLayoutParams(txtParams);

    // This LayoutParams instance is shared by the title, the advertiser/price row and the
    // store/rating row, so changing it changes all three.
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    TextView titleView = new TextView(activity);
    titleView.setLayoutParams(textParams);
    titleView.setSingleLine(true);
    // A marquee scrolls only while its view is selected, so selection is forced. The repeat limit
    // of -1 makes it repeat without end.
    titleView.setSelected(true);
    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    titleView.setMarqueeRepeatLimit(-1);
    titleView.setHorizontallyScrolling(true);
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    titleView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    textContainer.addView(titleView);
    nativeAdView.setHeadlineView(titleView);

    LinearLayout adContainer = new LinearLayout(activity);
    adContainer.setOrientation(LinearLayout.HORIZONTAL);
    adContainer.setGravity(Gravity.CENTER_VERTICAL);
    adContainer.setLayoutParams(textParams);

    TextView adView = new TextView(activity);
    adView.setText("Advertiser");
    adView.setSingleLine(true);
    adView.setTextSize(12);
    // Zero width with weight 1 gives advertiser and price equal halves of their row, and the
    // store/rating row below uses the same split.
    adView.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1));
    adView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    adContainer.addView(adView);
    nativeAdView.setAdvertiserView(adView);

    TextView priceView = new TextView(activity);
    priceView.setText("Price");
    priceView.setSingleLine(true);
    priceView.setTextSize(12);
    priceView.setLayoutParams(new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1));
    priceView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    adContainer.addView(priceView);
    nativeAdView.setPriceView(priceView);

    textContainer.addView(adContainer);

    LinearLayout storeRating = new LinearLayout(activity);
    storeRating.setOrientation(LinearLayout.HORIZONTAL);
    storeRating.setGravity(Gravity.CENTER_VERTICAL);
    storeRating.setLayoutParams(textParams);

    TextView storeView = new TextView(activity);
    LinearLayout.LayoutParams storeParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
    storeView.setLayoutParams(storeParams);
    storeView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    storeView.setTextSize(12);
    storeView.setText("Store");
    storeView.setSingleLine(true);
    storeRating.addView(storeView);
    nativeAdView.setStoreView(storeView);

    TextView starRatingView = new TextView(activity);
    storeParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
    starRatingView.setLayoutParams(storeParams);
    starRatingView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    starRatingView.setTextSize(12);
    // %.1f rounds to one decimal in the default locale, so 4.5 prints as 4.5 or 4,5 depending on
    // locale, followed by a fixed suffix.
    starRatingView.setText(String.format("%.1f \u200E\uD83C\uDF1F", 4.5));
    starRatingView.setSingleLine(true);
    storeRating.addView(starRatingView);
    nativeAdView.setStarRatingView(starRatingView);

    textContainer.addView(storeRating);


    topLayout.addView(textContainer);
    // Rules added after setLayoutParams still apply, because the view holds this same params
    // object and reads it at layout time.
    topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    container.addView(topLayout);

    View lineSeparator = new View(activity);
    lineSeparator.setId(2026);
    lineSeparator.setBackgroundColor(dark_theme ? Color.WHITE : Color.BLACK);
    RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
    // Header id 2025 places this 1dp line directly under the header.
    lineLayoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
    lineSeparator.setLayoutParams(lineLayoutParams);
    container.addView(lineSeparator);

    MediaView mediaView = new MediaView(activity);
    RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    mediaParams.setMargins(0, dpToPx(2), 0, dpToPx(2));
    mediaView.setLayoutParams(mediaParams);
    mediaView.setId(2027);
    mediaParams.addRule(RelativeLayout.BELOW, lineSeparator.getId());
    // 2028 is the id given to the body bar further down. RelativeLayout resolves sibling ids at
    // layout time, so the forward reference works once that bar is added to the same container.
    mediaParams.addRule(RelativeLayout.ABOVE, 2028);
    container.addView(mediaView);
    nativeAdView.setMediaView(mediaView);

    LinearLayout txtContainer = new LinearLayout(activity);
    RelativeLayout.LayoutParams textContainerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    txtContainer.setOrientation(LinearLayout.VERTICAL);
    txtContainer.setLayoutParams(textContainerLayout);
    txtContainer.setId(2028);
    TextView desTextView = new TextView(activity);
    RelativeLayout.LayoutParams desLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT);
    desTextView.setLayoutParams(desLayout);
    desTextView.setPadding(dpToPx(5), dpToPx(3), dpToPx(5), dpToPx(3));
    desTextView.setTextColor(dark_theme ? Color.WHITE : Color.BLACK);
    desTextView.setBackgroundColor(dark_theme ? Color.BLACK : Color.WHITE);
    desTextView.setSingleLine(true);
    desTextView.setSelected(true);
    desTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    desTextView.setMarqueeRepeatLimit(-1);
    desTextView.setHorizontallyScrolling(true);

    txtContainer.addView(desTextView);
    nativeAdView.setBodyView(desTextView);

    // Pinning the body bar to the bottom lets the media view fill the height between the separator
    // and this bar.
    textContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    container.addView(txtContainer);

    TextView adTextView = new TextView(activity);
    // Added last, this 15dp badge draws over the header's top-left corner, because later
    // RelativeLayout children draw on top of earlier ones.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(15), dpToPx(15));
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    adTextView.setLayoutParams(params);
    adTextView.setText("Ad");
    adTextView.setId(2029);
    adTextView.setTextSize(10);
    // Badge colours are the reverse of the theme's, so the badge contrasts with the background.
    adTextView.setTextColor(dark_theme ? Color.BLACK : Color.WHITE);
    adTextView.setBackgroundColor(dark_theme ? Color.WHITE : Color.BLACK);
    container.addView(adTextView);


    nativeAdView.addView(container);

    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
    // Headline and media are set without a null check. Every asset below is either filled or
    // hidden.
    nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

    if (nativeAd.getIcon() == null) {
      // GONE removes the icon's space, so the text column moves to the left edge.
      nativeAdView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
      nativeAdView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getAdvertiser() == null) {
      nativeAdView.getAdvertiserView().setVisibility(View.GONE);
    } else {
      ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getPrice() == null) {
      // Unlike the other assets, price uses INVISIBLE, so its weighted half stays reserved and the
      // advertiser text keeps half the row width.
      nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
    } else {
      nativeAdView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (nativeAd.getStore() == null) {
      nativeAdView.getStoreView().setVisibility(View.GONE);
    } else {
      nativeAdView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
    }

    if (nativeAd.getStarRating() == null) {
      nativeAdView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((TextView) nativeAdView.getStarRatingView()).setText(String.format("%.1f \u200E\uD83C\uDF1F", nativeAd.getStarRating().floatValue()));
      nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getCallToAction() == null) {
      nativeAdView.getCallToActionView().setVisibility(View.GONE);
    } else {
      nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getBody() == null) {
      nativeAdView.getBodyView().setVisibility(View.GONE);
    } else {
      nativeAdView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
    }

    // The ad is registered only after every asset view has been set and filled, so the
    // NativeAdView can associate the ad with those views.
    nativeAdView.setNativeAd(nativeAd);

    return nativeAdView;
  }


  /**
   * A default request with no extras, used for every load in this class.
   */
  private static AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  private static void showLogMessage(String message) {
    // Messages go to the debug log, tagged with the class's simple name.
    Log.d(AdNativeManager.class.getSimpleName(), message);
  }

  public static int pxToDp(final int px) {
    // Uses the system display metrics rather than an activity's, and truncates: 825px at density
    // 2.75 gives 300dp.
    return (int) (px / Resources.getSystem().getDisplayMetrics().density);
  }

  public static int dpToPx(final int dp) {
    // Truncates toward zero, so at density 2.75 1dp is 2px and 300dp is 825px.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }
}
