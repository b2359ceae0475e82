/*
 * Drives the lyrics player screen under Robolectric. The tests check what each button, a track's
 * end, a phone call, the seek bar and the back key do to the views, the media player, the
 * notification and the shared counters in ClickCounter. Each test opens the player on a song index
 * through Screens, after the song list has been loaded. Time passes only through idle, which
 * advances the main looper so that the shadow player's buffering and playback and the screen's
 * progress updates run.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppData;
import unnamed.ClickCounter;

@RunWith(RobolectricTestRunner.class)
public class ActivityPlayLirikTest {

  @Before
  public void loadSongs() throws Exception {
    // Screens.splash() fills AppData.songs; the tests rely on four songs by index: 0 Morning Kite,
    // 1 Paper Lanterns, 2 River of Glass and 3 Evening Tram, where 3 is the http one.
    Screens.splash();
    // Robolectric's player decodes nothing: each source plays 65 s after 100 ms of buffering
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 100));
  }

  static void idle(long millis) {
    // Runs every main-looper task that falls due within the span while advancing the clock; this
    // is the only way time moves in these tests.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static void click(ActivityPlayLirik player, int id) {
    player.findViewById(id).performClick();
  }

  static String text(ActivityPlayLirik player, int id) {
    return ((TextView) player.findViewById(id)).getText().toString();
  }

  static int resId(Drawable drawable) {
    return shadowOf(drawable).getCreatedFromResId();
  }

  static Notification shown(ActivityPlayLirik player) {
    NotificationManager manager = (NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE);
    // Id 0 is the notification the player posts; the result is null when none is showing, as after
    // Next.
    return shadowOf(manager).getNotification(0);
  }

  static String notification(ActivityPlayLirik player) {
    Notification shown = shown(player);
    // Only the notification's text is compared, for example "Morning Kite (playing)"; null means
    // no notification is shown.
    return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  @Test
  public void showsTheSongInItsFontWithBannersAndKeepsItAcrossRecreation() {
    ActivityController<ActivityPlayLirik> controller = Screens.player(1);
    ActivityPlayLirik player = controller.get();
    assertEquals("Paper Lanterns", text(player, R.id.selectedfile));
    assertTrue(text(player, R.id.txtview).startsWith("Verse 1\nWe lit the lanterns one by one,"));
    assertNotNull(player.lyricView.getTypeface());
    assertEquals(Integer.valueOf(Color.BLACK), player.titleView.strokeColor);
    assertEquals(Paint.Join.ROUND, player.titleView.strokeJoin);
    assertNull(player.lyricView.strokeColor);
    assertTrue(((LinearLayout) player.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    assertTrue(((LinearLayout) player.findViewById(R.id.adView2)).getChildAt(0) instanceof AdView);
    assertEquals(R.drawable.img_btn_shuffle, resId(player.shuffleButton.getBackground()));
    assertEquals(R.drawable.img_btn_repeat, resId(player.repeatButton.getBackground()));

    // Next moves from song 1 to song 2, one shuffle click turns shuffle on, and two repeat clicks
    // go off → all → one; recreation must keep all three.
    click(player, R.id.next);
    click(player, R.id.shuffle);
    click(player, R.id.repeat);
    click(player, R.id.repeat);
    // recreate() destroys the activity and rebuilds it from its saved state, so the title must
    // come from the kept index 2 and not from the launching position 1.
    player = controller.recreate().get();
    assertEquals("River of Glass", text(player, R.id.selectedfile));
    assertEquals(R.drawable.ic_stat_shuffle, resId(player.shuffleButton.getBackground()));
    assertEquals(R.drawable.ic_stat_repeat_one, resId(player.repeatButton.getBackground()));
  }

  @Test
  public void playBuffersThenPlaysPausesAndResumesWithTimesAndNotification() {
    ActivityPlayLirik player = Screens.player(0).get();
    // During the 100 ms of buffering, the label and notification read buffering while the button
    // already shows pause.
    click(player, R.id.play);
    assertEquals("buffering...", text(player, R.id.songCurrentDurationLabel));
    assertEquals("Morning Kite (buffering)", notification(player));
    assertEquals(R.drawable.img_btn_pause, resId(player.playButton.getDrawable()));

    // Exactly the 100 ms of buffering has to pass before the track plays.
    idle(100);
    assertTrue(player.mediaPlayer.isPlaying());
    assertEquals("Morning Kite (playing)", notification(player));
    idle(5000);
    // 5000 ms formats as 0:05 and the 65000 ms length as 1:05, as ClickCounter.formatTime does.
    assertEquals("0:05", text(player, R.id.songCurrentDurationLabel));
    assertEquals("1:05", text(player, R.id.songTotalDurationLabel));
    assertEquals(65000, player.seekBar.getMax());
    // The check is >= rather than equality because the last progress update may land anywhere
    // within the 5 s.
    assertTrue(player.seekBar.getProgress() >= 5000);
    Notification shown = shown(player);
    // The notification must be ongoing, sit in a channel that exists, and open SplashScreen when
    // tapped.
    assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    assertNotNull(((NotificationManager) player.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotificationChannel(shown.getChannelId()));
    assertEquals(SplashScreen.class.getName(),
        shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

    click(player, R.id.play);
    assertFalse(player.mediaPlayer.isPlaying());
    assertEquals("Morning Kite (pause)", notification(player));
    assertEquals(R.drawable.img_btn_play, resId(player.playButton.getDrawable()));
    // While paused, the label stays at 0:05 through another 5 s, because progress updates were
    // stopped.
    idle(5000);
    assertEquals("0:05", text(player, R.id.songCurrentDurationLabel));

    click(player, R.id.play);
    assertTrue(player.mediaPlayer.isPlaying());
    assertEquals("Morning Kite (playing)", notification(player));
  }

  @Test
  public void anHttpSongNeedsANetworkAndAnAssetSongDoesNot() {
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the http song at index 3 refuses to play before any MediaPlayer is
    // created.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    ActivityPlayLirik player = Screens.player(3).get();
    click(player, R.id.play);
    assertEquals("No Internet Connection...", text(player, R.id.songCurrentDurationLabel));
    assertNull(player.mediaPlayer);

    // Next wraps from 3 to 0, an asset song, which then plays with no network at all.
    click(player, R.id.next);
    click(player, R.id.play);
    idle(100);
    assertTrue(player.mediaPlayer.isPlaying());
  }

  @Test
  public void nextAndPrevWrapAroundAndStopTheTrack() {
    ActivityPlayLirik player = Screens.player(3).get();
    click(player, R.id.play);
    idle(100);
    // Next from the last song wraps to the first, releases the player, clears the notification and
    // resets the time to 0:00; Prev from the first wraps back to the last.
    click(player, R.id.next);
    assertEquals(0, player.currentIndex);
    assertEquals("Morning Kite", text(player, R.id.selectedfile));
    assertNull(player.mediaPlayer);
    assertNull(notification(player));
    assertEquals("0:00", text(player, R.id.songCurrentDurationLabel));
    click(player, R.id.prev);
    assertEquals(3, player.currentIndex);
    assertEquals("Evening Tram", text(player, R.id.selectedfile));
  }

  @Test
  public void shufflePlaysNoSongTwiceUntilAllHavePlayed() {
    ActivityPlayLirik player = Screens.player(0).get();
    click(player, R.id.shuffle);
    assertEquals("Shuffle is on", ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.ic_stat_shuffle, resId(player.shuffleButton.getBackground()));
    Set<Integer> played = new HashSet<>();
    // With shuffle on, size − 1 = 3 nexts from song 0 must visit 1, 2 and 3 once each, so no song
    // repeats before all have played.
    for (int i = 1; i < AppData.songs.size(); i++) {
      click(player, R.id.next);
      played.add(player.currentIndex);
    }
    assertEquals(Set.of(1, 2, 3), played);

    click(player, R.id.shuffle);
    assertEquals("Shuffle is off", ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.img_btn_shuffle, resId(player.shuffleButton.getBackground()));
  }

  @Test
  public void repeatCyclesOffAllOne() {
    ActivityPlayLirik player = Screens.player(0).get();
    String[] toasts = {"Repeat all song", "Repeat current song", "Repeat is off"};
    int[] images = {R.drawable.ic_stat_repeat, R.drawable.ic_stat_repeat_one, R.drawable.img_btn_repeat};
    for (int i = 0; i < 3; i++) {
      click(player, R.id.repeat);
      // repeatMode steps 0 → 1 → 2 → 0 over three clicks, which is (i + 1) % 3.
      assertEquals((i + 1) % 3, ClickCounter.repeatMode);
      assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
      assertEquals(images[i], resId(player.repeatButton.getBackground()));
    }
  }

  @Test
  public void aTrackEndFollowsTheModes() {
    ActivityPlayLirik player = Screens.player(2).get();
    click(player, R.id.play);
    idle(100);
    // With repeat off, the end of the 65 s track stops on the same song and releases the player.
    idle(65000); // repeat off: stops
    assertEquals(2, player.currentIndex);
    assertNull(player.mediaPlayer);
    assertEquals(R.drawable.img_btn_play, resId(player.playButton.getDrawable()));

    click(player, R.id.repeat); // all: the next song, past the end to the first
    click(player, R.id.play);
    // 65100 ms covers one 65 s track plus its 100 ms of buffering, so each such idle ends exactly
    // one track.
    idle(65100);
    // Repeat all moves 2 → 3 here and 3 → 0 past the end, and the next song is already buffering
    // when the idle returns.
    assertEquals(3, player.currentIndex);
    assertEquals("Evening Tram (buffering)", notification(player));
    idle(65100);
    assertEquals(0, player.currentIndex);

    click(player, R.id.repeat); // one: the same song again
    idle(65100);
    assertEquals(0, player.currentIndex);
    // Repeat one restarts song 0 with a fresh 100 ms of buffering.
    assertEquals("Morning Kite (buffering)", notification(player));
    idle(100);
    assertTrue(player.mediaPlayer.isPlaying());

    // With repeat off and shuffle on, the next three ends each play a song not yet played, and the
    // fourth end stops playback while keeping the player.
    click(player, R.id.repeat); // off with shuffle: every other song once, then it stops
    click(player, R.id.shuffle);
    Set<Integer> played = new HashSet<>();
    for (int i = 1; i < AppData.songs.size(); i++) {
      idle(65100);
      played.add(player.currentIndex);
    }
    assertEquals(Set.of(1, 2, 3), played);
    idle(65100);
    assertFalse(player.mediaPlayer.isPlaying());
    assertEquals(R.drawable.img_btn_play, resId(player.playButton.getDrawable()));
  }

  @Test
  public void underShuffleARepeatTurnedOnAsTheLastQueuedSongPlaysGoesOn() {
    ActivityPlayLirik player = Screens.player(0).get();
    click(player, R.id.shuffle);
    click(player, R.id.play);
    idle(100);
    for (int i = 1; i < AppData.songs.size(); i++) {
      idle(65100);
    }
    // Repeat goes to all only after the shuffle queue is used up (three ends from song 0); the
    // next end must still continue instead of stopping.
    click(player, R.id.repeat);
    idle(65100);
    idle(100);
    assertTrue(player.mediaPlayer.isPlaying());
  }

  static void drag(SeekBar bar, float fraction) {
    // The touch lands at the given fraction of the bar's width and halfway down, with down, move
    // and up all at the same spot.
    float x = bar.getWidth() * fraction;
    float y = bar.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
  }

  @Test
  public void theSeekBarSeeksOnlyOnceATrackIsPrepared() {
    ActivityPlayLirik player = Screens.player(0).get();
    click(player, R.id.play);
    drag(player.seekBar, 0.5f);
    // A drag during buffering leaves progress at 0, because seeking waits for a prepared track.
    assertEquals(0, player.seekBar.getProgress());
    idle(100);
    drag(player.seekBar, 0.5f);
    idle(0); // the player completes a seek on its handler
    int position = player.mediaPlayer.getCurrentPosition();
    // Half of 65000 is 32500; the wide 20000–45000 window leaves room for the bar's padding, which
    // shifts where a touch maps.
    assertTrue("seeked to " + position, position > 20000 && position < 45000);
  }

  @Test
  public void aCallPausesPlayback() {
    ActivityPlayLirik player = Screens.player(0).get();
    click(player, R.id.play);
    idle(100);
    // Setting the shadow's call state notifies the screen's registered listener at once, so the
    // pause can be checked without idling.
    shadowOf(player.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
    assertFalse(player.mediaPlayer.isPlaying());
    assertEquals("Morning Kite (pause)", notification(player));
    assertEquals(R.drawable.img_btn_play, resId(player.playButton.getDrawable()));
  }

  @Test
  public void backReturnsToTheListAndClicksShowAnAdEveryAdInterval() {
    ActivityPlayLirik player = Screens.player(0).get();
    // One below the threshold, so the back press reaches adInterval; it uses up the loaded
    // interstitial and resets the count to 0 while still opening the list and finishing.
    ClickCounter.clickCount = AppData.adInterval - 1;
    player.onBackPressed();
    assertEquals(MainActivity.class.getName(),
        shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    assertTrue(player.isFinishing());
    assertFalse(player.interstitialAd.isLoaded());
    assertEquals(0, ClickCounter.clickCount);

    // none loaded when the count is reached: a load is asked for, and the next click shows it
    for (int i = 0; i < AppData.adInterval; i++) {
      click(player, R.id.repeat);
    }
    assertTrue(player.interstitialAd.isLoaded());
    click(player, R.id.repeat);
    assertFalse(player.interstitialAd.isLoaded());
    assertEquals(0, ClickCounter.clickCount);
  }

  @Test
  public void menuRateOpensTheListingAndShareSendsIt() {
    // The player offers the same Rate and Share menu as the list, so the shared check is reused.
    MainActivityTest.assertRateAndShare(Screens.player(0).get());
  }
}
