/*
 * Checks the splash's path: it parses a JSON song list into AppData.songs, then after a
 * five-second delay on the main looper either shows the interstitial, whose close starts
 * MainActivity, or starts MainActivity itself when no ad is loaded; an entry without url stops the
 * list there and nothing is started.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppData;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

  @Test
  public void readsTheSongsThenShowsTheAdWhoseCloseOpensTheList() throws Exception {
    SplashScreen splash = Screens.splash();
    assertEquals(4, AppData.songs.size());
    assertEquals("Morning Kite", AppData.songs.get(0).title);
    assertTrue(AppData.songs.get(0).lyrics.contains("paper kite"));
    assertEquals("songs/morning-kite.wav", AppData.songs.get(0).url);

    // Wraps the splash's own listener so the test can see the close fired while the original still
    // opens the list.
    AdListener opensTheList = splash.interstitialAd.adListener;
    boolean[] closed = {false};
    splash.interstitialAd.setAdListener(new AdListener() {
      @Override public void onAdClosed() {
        closed[0] = true;
        opensTheList.onAdClosed();
      }
    });
    // Idling 4900 ms then 100 more shows nothing starts before 4.9 s and the start is due by 5 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertNull(shadowOf(splash).getNextStartedActivity());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    assertTrue(closed[0]);
    assertTrue(splash.interstitialAd.isLoaded()); // the close queued the next load
  }

  @Test
  public void withoutALoadedAdOpensTheListItself() throws Exception {
    SplashScreen splash = Screens.splash();
    // With the flag cleared the stub's show() does nothing, so only the splash's own fallback can
    // open the list.
    splash.interstitialAd.loaded = false;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(splash.interstitialAd.isLoaded());
  }

  @Test
  public void anEntryWithoutUrlStopsTheListThereAndLeavesTheSplashUp() throws Exception {
    SplashScreen splash = Screens.splash();
    splash.handler.removeCallbacksAndMessages(null); // the shipped list's start
    AppData.songs.clear();
    // Feeds the task's result directly; the keys judul, lirik and url fill title, lyrics and url.
    splash.new LoadLyricsTask().onPostExecute(
        "[{\"judul\":\"A\",\"lirik\":\"a\",\"url\":\"songs/a.wav\"},{\"judul\":\"B\",\"lirik\":\"b\"},"
            + "{\"judul\":\"C\",\"lirik\":\"c\",\"url\":\"songs/c.wav\"}]");
    // B has no url, so A is the only song kept and C is never reached.
    assertEquals(1, AppData.songs.size());
    assertEquals("A", AppData.songs.get(0).title);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertNull(shadowOf(splash).getNextStartedActivity());
  }
}
