/*
 * Runs after the splash's wait. It reads the splash's interstitialAd field and calls the splash's
 * startMainActivity directly.
 */
package unnamed;

import com.galbenia.lyrics.songs.offline.black.pink.radid.mix.SplashScreen;

/**
 * Runs once the splash's wait is over: shows its interstitial when one is loaded (closing it
 * opens the song list), else opens the song list at once.
 */
public class DelayedStartRunnable implements Runnable {
  public final SplashScreen splash;

  public DelayedStartRunnable(SplashScreen splash) {
    this.splash = splash;
  }

  @Override
  public void run() {
    // A not-yet-loaded ad is not waited for: the list opens at once and this path shows no ad.
    if (splash.interstitialAd.isLoaded()) {
      splash.interstitialAd.show();
    } else {
      splash.startMainActivity();
    }
  }
}
