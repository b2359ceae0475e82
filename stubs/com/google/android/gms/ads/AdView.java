// Stand-in for the ads SDK's banner view, which no registry here serves: an empty view that
// takes the banner's settings and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  public AdSize adSize;
  public String adUnitId;
  public boolean loaded;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Sets the flag at once; the SDK's load is asynchronous.
   */
  public void loadAd(AdRequest request) {
    loaded = true;
  }
}
