/*
 * Shows a banner and a thumbnail picker fragment, and returns the chosen image to the caller as an
 * activity result before finishing.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class EsportsLogoActivity extends AdBasedActivity implements ThumbnailFragment.OnThumbnailSelectionListener {

  public static final String IMAGE_PATH = "image_path";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_esports_logo_view);
    LinearLayout adContainer = findViewById(R.id.adContainer);
    adBannerManager.showBanner(adContainer,
            getString(R.string.admob_app_banner));


    // Adds the fragment only when none is present, so after a configuration change the restored
    // fragment is kept and no second one is stacked on it.
    if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
      ThumbnailFragment logoHomeFragment = new ThumbnailFragment();
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, logoHomeFragment).commit();
    }


  }

  @Override
  public void onThumbnailSelected(String imagePath) {
    Intent intent = new Intent();
    intent.putExtra(IMAGE_PATH, GlideHelper.ASSET_PREFIX+imagePath);
    setResult(RESULT_OK, intent);
    finish();
  }

}
