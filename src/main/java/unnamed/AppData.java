/*
 * Static state shared by every screen in the process. It holds one mutable song list and a few
 * constants, and nothing synchronizes access to the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens: the song list read by the splash and the ad thresholds.
 */
public final class AppData {
  /**
   * The field is final only as a reference: the list itself is filled and read in place, and
   * LyricsAdapter wraps this same instance.
   */
  public static final List<LyricsSong> songs = new ArrayList<LyricsSong>();
  public static final String lyricsAssetName = "lyrics.json";
  /** Taps on the song list between two interstitials. */
  public static final int clicksPerAd = 3;
  /** Clicks on the lyrics screen between two interstitials. */
  public static final int adInterval = 5;
}
