/*
 * Runs once per process start, before any activity: registers the interstitial ad unit id, then
 * initialises the interstitial and app-open ad managers.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.app.Application;

public class LogoEsportsMaker extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AdInterstitialManager.getInstance().initAdUnitIds(getString(R.string.admob_app_interstitial));
    AdInterstitialManager.init(this,"D80E36CFB0553781F52F4A618B1D56FE");
    AdAppOpenManager.init(this);
  }
}
