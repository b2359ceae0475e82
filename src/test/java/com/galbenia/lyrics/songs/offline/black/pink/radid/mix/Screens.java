/*
 * Opens the app's splash and lyrics activities under Robolectric for tests; splash() first wipes
 * the static song list and ClickCounter fields so no earlier test's state carries over.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppData;
import unnamed.ClickCounter;

/** Starts the app's screens as the app joins them, from a clean shared state. */
final class Screens {

  /** The launcher's splash, once its background task has read the shipped song list. */
  static SplashScreen splash() throws InterruptedException {
    AppData.songs.clear();
    ClickCounter.count = 0;
    ClickCounter.clickCount = 0;
    ClickCounter.shuffleOn = false;
    ClickCounter.repeatMode = 0;
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    // Up to 500 rounds of 10 ms, about five seconds, idling the main looper so the loader's result
    // lands; it returns even if the list stays empty.
    for (int i = 0; i < 500 && AppData.songs.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return splash;
  }

  /** The lyrics screen, opened from the list on the given row. */
  static ActivityController<ActivityPlayLirik> player(int position) {
    Intent intent = new Intent().putExtra("position", position);
    return Robolectric.buildActivity(ActivityPlayLirik.class, intent).setup();
  }
}
