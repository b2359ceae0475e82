/*
 * Tests the song list screen under Robolectric, opened with the intent the splash leaves behind.
 * The tests check its rows and banner, the tap that opens the player, the interstitial shown every
 * clicksPerAd taps, the Rate and Share menu items, and the rating dialog shown on Back.
 * assertRateAndShare is also used by the player's test.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppData;
import unnamed.ClickCounter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The store listing for this package; Rate opens it and Share sends it as plain text.
   */
  static final String LISTING =
      "https://play.google.com/store/apps/details?id=com.galbenia.lyrics.songs.offline.black.pink.radid.mix";

  MainActivity list;

  @Before
  public void openTheList() throws Exception {
    // peek leaves the splash's started intent in place, and the list is built from that intent
    // rather than a bare one.
    Intent intent = shadowOf(Screens.splash()).peekNextStartedActivity();
    list = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
  }

  @Test
  public void showsTheTitlesAndABannerAndATapOpensThatSong() {
    ListView listView = list.findViewById(R.id.list2);
    assertEquals(AppData.songs.size(), listView.getChildCount());
    assertEquals("Paper Lanterns", ((TextView) listView.getChildAt(1)).getText().toString());
    LinearLayout adContainer = list.findViewById(R.id.adView);
    assertTrue(adContainer.getChildAt(0) instanceof AdView);

    // A tap on row 2 must start the player with the extra "position" set to 2; the default of -1
    // would show that the extra is missing.
    listView.performItemClick(listView.getChildAt(2), 2, 2);
    Intent intent = shadowOf(list).getNextStartedActivity();
    assertEquals(ActivityPlayLirik.class.getName(), intent.getComponent().getClassName());
    assertEquals(2, intent.getIntExtra("position", -1));
  }

  @Test
  public void everyClicksPerAdTapsShowsTheLoadedInterstitial() {
    ListView listView = list.findViewById(R.id.list2);
    // The first clicksPerAd − 1 = 2 taps leave the interstitial loaded; the third shows it and the
    // counter returns to 0.
    for (int tap = 1; tap < AppData.clicksPerAd; tap++) {
      listView.performItemClick(listView.getChildAt(0), 0, 0);
      assertTrue(list.interstitialAd.isLoaded());
    }
    listView.performItemClick(listView.getChildAt(0), 0, 0);
    assertFalse(list.interstitialAd.isLoaded());
    assertEquals(0, ClickCounter.count);
    // none loaded when the count is reached again: a load is asked for and the count kept
    for (int tap = 0; tap < AppData.clicksPerAd; tap++) {
      listView.performItemClick(listView.getChildAt(0), 0, 0);
    }
    // The counter stays at clicksPerAd instead of resetting, and the ad that was asked for is now
    // loaded for the next tap.
    assertEquals(AppData.clicksPerAd, ClickCounter.count);
    assertTrue(list.interstitialAd.isLoaded());
  }

  @Test
  public void menuRateOpensTheListingAndShareSendsIt() {
    assertRateAndShare(list);
  }

  static void assertRateAndShare(Activity activity) {
    // The menu is built directly so that its items can be created and selected without a toolbar.
    Menu menu = new MenuBuilder(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.findItem(R.id.menu_rate));
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals(LISTING, rate.getDataString());

    activity.onOptionsItemSelected(menu.findItem(R.id.menu_share));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Share wraps its SEND intent in a chooser, so the inner intent is read from EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(LISTING, send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void backAsksForARatingYesOpensTheListingNoCloses() {
    list.onBackPressed();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Rate Us:", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    // Back only shows the dialog; the list stays open until No is pressed.
    assertFalse(list.isFinishing());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A dialog button reaches its listener through a message on the main looper, so the looper is
    // idled before checking.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(LISTING, shadowOf(list).getNextStartedActivity().getDataString());
    assertFalse(list.isFinishing());

    list.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // No finishes the list activity.
    assertTrue(list.isFinishing());
  }
}
