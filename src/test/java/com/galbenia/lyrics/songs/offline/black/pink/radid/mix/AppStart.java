/*
 * Finds the launcher activity through the package manager instead of naming it and builds it
 * through its whole start. It then alternates real sleeps with 5 s of looper time until the splash
 * starts another activity, and builds that activity too. Output goes to standard out; the only
 * failure it raises is when no next screen opens.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric plays Android. It launches the manifest's launcher activity, lets
 * the splash read the songs and wait its 5 s, follows it to the song list and prints the titles
 * that the list shows. Not part of the default test run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    System.out.println("started " + splash.getLocalClassName());
    Intent next = null;
    // Up to 100 rounds of 50 ms real sleep, about 5 s of wall time, before giving up; each round
    // also moves the main looper by 5 s so the splash's delay can fire once the songs are read.
    for (int i = 0; i < 100 && next == null; i++) {
      Thread.sleep(50); // the song list is read on AsyncTask's background thread
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      next = shadowOf(splash).getNextStartedActivity();
    }
    if (next == null) {
      throw new AssertionError("the splash opened no next screen");
    }
    Activity list = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    System.out.println("opened " + list.getLocalClassName() + ", titled \"" + list.getTitle() + "\"");
    ListView songs = list.findViewById(R.id.list2);
    // Only the rows the ListView has laid out are its children, so a list longer than the screen
    // prints just the visible titles.
    for (int i = 0; i < songs.getChildCount(); i++) {
      System.out.println("  " + (i + 1) + ". " + ((TextView) songs.getChildAt(i)).getText());
    }
  }
}
