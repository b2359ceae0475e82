/*
 * Static fields hold counters and play modes that outlive any single activity instance within the
 * process. The two instance methods are pure helpers for showing time and progress.
 */
package unnamed;

import java.util.Locale;

/**
 * Counters and play modes shared by the screens, and the time formatting of the lyrics screen.
 */
public class ClickCounter {
  /** Taps on the song list since the last interstitial. */
  public static int count = 0;
  /** Clicks on the lyrics screen since the last interstitial. */
  public static int clickCount = 0;
  public static boolean shuffleOn = false;
  /** 0 off, 1 repeat all, 2 repeat one. */
  public static int repeatMode = 0;

  /** Milliseconds as m:ss, with the hours in front (h:mm:ss) from one hour on. */
  public String formatTime(long milliseconds) {
    long seconds = milliseconds / 1000;
    long hours = seconds / 3600;
    // Minutes wrap at 60 because hours are printed separately: 3,725,000 ms is 3725 s, which gives
    // 1 h, 2 min and 5 s and prints as 1:02:05, while 65,000 ms prints as 1:05.
    long minutes = seconds / 60 % 60;
    if (hours > 0) {
      // Locale.US keeps the digits ASCII whatever the device locale is.
      return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
    }
    return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
  }

  /** The current position as a percentage of the total, 0 when the total is 0. */
  public int calculateProgress(long current, long total) {
    if (total == 0) {
      return 0;
    }
    // Multiplying before dividing keeps precision in long arithmetic: 5,000 of 65,000 gives
    // 500,000 / 65,000 = 7. A current value past the total returns more than 100.
    return (int) (current * 100 / total);
  }
}
