// Stand-in for the ads SDK's interstitial, which no registry here serves: loading always
// succeeds, and show() of a loaded ad uses it up and tells the listener at once that it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  public final Context context;
  public String adUnitId;
  public AdListener adListener;
  public boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * Sets the flag at once; the SDK's load is asynchronous and reports to onAdLoaded.
   */
  public void loadAd(AdRequest request) {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    if (adListener != null) {
      adListener.onAdClosed();
    }
  }
}
