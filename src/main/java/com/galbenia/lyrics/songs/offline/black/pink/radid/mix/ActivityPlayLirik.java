/*
 * Plays one song at a time from the shared AppData.songs list and shows its lyrics and title, with
 * play/pause, previous, next, shuffle and repeat buttons. A click or the end of a track picks a
 * new currentIndex, releases the old MediaPlayer and resets the labels. startPlayback then loads
 * the song asynchronously, and the prepared listener starts it, posts a notification and begins
 * the progress updates that drive the seek bar. Shuffle, repeat and the ad click count are static
 * fields of ClickCounter, so they outlive the activity, while shuffleQueue holds the indices not
 * yet played under shuffle.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppData;
import unnamed.ClickCounter;
import unnamed.ActionCompatHelper;
import unnamed.PhoneStateHandler;
import unnamed.TextFormatter;

/**
 * Activity that owns the player. currentIndex selects the entry of AppData.songs that the handlers
 * read for title, lyrics and url, so it must stay within 0 to size minus one.
 */
public class ActivityPlayLirik extends AppCompatActivity {

    /**
     * Built in onCreate from PhoneStateHandler with this activity, registered there for call-state
     * changes and unregistered with LISTEN_NONE in onDestroy.
     */
    public PhoneStateListener phoneStateListener;
    /**
     * Created while the activity is being built, so it posts to the main thread, where
     * progressUpdater may touch views.
     */
    public final Handler handler = new Handler();  /// feeder for progressbar updates
    public SeekBar seekBar; /// progress bar
    public TelephonyManager telephonyManager; /// monitor for incoming call
    /**
     * True only while the user's finger is on the seek bar. It lets onProgressChanged tell a drag
     * from the updater's own setProgress calls, which must not seek.
     */
    public boolean seeking = false;
    /**
     * Set when onPrepared starts playback and left true while paused; cleared on next, prev,
     * completion and destroy. The play button uses it to tell a paused player from one still
     * loading, and the seek bar's touch listener blocks drags while it is false.
     */
    public boolean prepared = false;
    public ImageButton nextButton = null;
    public CoustomTextView lyricView;
    /**
     * Assigned only inside showNotification, so it is null until the first notification is posted;
     * for that reason each cancel(0) checks it first.
     */
    public NotificationManager notificationManager;
    public MediaPlayer mediaPlayer; /// .mp3 player
    public InterstitialAd interstitialAd; ///  iklan interstitial
    /**
     * One handler for all five buttons, told apart by view id in the switch. Next and prev only
     * load the new song's text and reset the controls; audio starts when play is pressed.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View _view) {

            // Each click counts toward the interstitial ad. At adInterval clicks a loaded ad is
            // shown and the count reset; if none is loaded a new load is requested and the count
            // is kept, so the next click tries again.
            ClickCounter.clickCount++;
            if (ClickCounter.clickCount >= AppData.adInterval) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(adRequest);
                    ClickCounter.clickCount = 0;
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(adRequest);
                }
            }

            switch (_view.getId()) {
                case R.id.play:
                    // No player yet: first press, or next, prev or a finished track released it.
                    // Under shuffle an empty queue is refilled without the current song, so that
                    // song is not drawn again in this round.
                    if (mediaPlayer == null) {
                        Log.d("random", "panggil play 4");
                        // play layer tidak di inisialisai, lakukan start playback
                        if (ClickCounter.shuffleOn && shuffleQueue.size() == 0) {
                            resetShuffleQueue();
                            removeCurrentFromShuffle();
                        }
                        startPlayback();
                    } else if (mediaPlayer.isPlaying()) {
                        Log.d("random", "panggil play 1");
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.pause();
                        showNotification(AppData.songs.get(currentIndex).title, "pause");
                        playButton.setImageResource(R.drawable.img_btn_play);
                    } else if (prepared) {
                        Log.d("random", "panggil play 2");
                        // mp layer di pause, lakukan resume the player
                        mediaPlayer.start();
                        showNotification(AppData.songs.get(currentIndex).title, "playing");
                        playButton.setImageResource(R.drawable.img_btn_pause);
                        scheduleProgressUpdate();
                    } else {
                        Log.d("random", "panggil play 3");
                        // mp layer sudah di inisialisai, lakukan playback
                        if (ClickCounter.shuffleOn && shuffleQueue.size() == 0) {
                            resetShuffleQueue();
                            removeCurrentFromShuffle();
                        }
                        startPlayback();
                    }
                    break;


                case R.id.next:
                    // The notification is removed because the new song does not play until play is
                    // pressed.
                    if (notificationManager != null) {
                        notificationManager.cancel(0);
                    }

                    prepared = false;
                    if (ClickCounter.shuffleOn) {
                        if (shuffleQueue.size() == 0) {
                            resetShuffleQueue();
                        }
                        Random r = new Random();
                        int low = 0;
                        int high = shuffleQueue.size() - 1;
                        // nextInt(size) gives a uniform position from 0 to size minus one, e.g. 0
                        // to 4 for five entries. The refill just above keeps size from being 0,
                        // which nextInt rejects. After a refill the current song is back in the
                        // queue and may be drawn again.
                        int result = r.nextInt(high - low + 1) + low;
                        currentIndex = shuffleQueue.get(result);
                        // Removing the drawn index means each song plays at most once per shuffle
                        // round.
                        removeCurrentFromShuffle();
                    } else {
                        // Wraps to the first song after the last: with 5 songs, index 4 becomes 0.
                        currentIndex = (currentIndex + 1) % AppData.songs.size();
                    }

                    // Callbacks are removed before release so progressUpdater never reads a
                    // released player. The field is nulled so the play button takes its first
                    // branch.
                    if (mediaPlayer != null) {
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Shows the new song with zeroed times and the play icon.
                    seekBar.setProgress(0);
                    lyricView.setText(Html.fromHtml(AppData.songs.get(currentIndex).lyrics));
                    titleView.setText(AppData.songs.get(currentIndex).title);
                    totalDurationLabel.setText("" + timeFormatter.formatTime(0));
                    currentDurationLabel.setText("" + timeFormatter.formatTime(0));
                    playButton.setImageResource(R.drawable.img_btn_play);

                    break;

                case R.id.prev:
                    if (notificationManager != null) {
                        notificationManager.cancel(0);
                    }

                    prepared = false;
                    if (ClickCounter.shuffleOn) {
                        if (shuffleQueue.size() == 0) {
                            resetShuffleQueue();
                        }
                        Random r = new Random();
                        int low = 0;
                        int high = shuffleQueue.size() - 1;
                        int result = r.nextInt(high - low + 1) + low;
                        currentIndex = shuffleQueue.get(result);
                        removeCurrentFromShuffle();
                    } else {
                        // Adding size before the modulo keeps the result non-negative. With 5
                        // songs, index 0 becomes (0 - 1 + 5) % 5 = 4, where (0 - 1) % 5 would give
                        // -1 in Java.
                        currentIndex = (currentIndex - 1 + AppData.songs.size()) % AppData.songs.size();
                    }

                    if (mediaPlayer != null) {
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    seekBar.setProgress(0);
                    lyricView.setText(Html.fromHtml(AppData.songs.get(currentIndex).lyrics));
                    titleView.setText(AppData.songs.get(currentIndex).title);
                    totalDurationLabel.setText("" + timeFormatter.formatTime(0));
                    currentDurationLabel.setText("" + timeFormatter.formatTime(0));
                    playButton.setImageResource(R.drawable.img_btn_play);

                    break;

                case R.id.shuffle:
                    // Turning shuffle off leaves the queue as it is. It is refilled whenever
                    // shuffle is turned on again.
                    if (ClickCounter.shuffleOn) {
                        ClickCounter.shuffleOn = false;
                        shuffleButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.img_btn_shuffle));
                        // The gray MULTIPLY filter marks the off state. The on state clears the
                        // filter, and onCreate repeats the same look from the static flag.
                        shuffleButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        Toast.makeText(ActivityPlayLirik.this, "Shuffle is off", Toast.LENGTH_SHORT).show();
                    } else {
                        // Turning shuffle on starts a fresh round of every song except the one now
                        // shown.
                        ClickCounter.shuffleOn = true;
                        resetShuffleQueue();
                        removeCurrentFromShuffle();
                        shuffleButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.ic_stat_shuffle));
                        shuffleButton.getBackground().setColorFilter(null);
                        Toast.makeText(ActivityPlayLirik.this, "Shuffle is on", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.repeat:


                    // Cycles 0 off, 1 repeat all, 2 repeat one. From 2 the increment gives 3, and
                    // 3 % 3 is 0.
                    ClickCounter.repeatMode++;
                    ClickCounter.repeatMode %= 3;

                    if (ClickCounter.repeatMode == 0) {
                        repeatButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.img_btn_repeat));
                        repeatButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        Toast.makeText(ActivityPlayLirik.this, "Repeat is off", Toast.LENGTH_SHORT).show();
                    } else if (ClickCounter.repeatMode == 1) {
                        repeatButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.ic_stat_repeat));
                        repeatButton.getBackground().setColorFilter(null);
                        Toast.makeText(ActivityPlayLirik.this, "Repeat all song", Toast.LENGTH_SHORT).show();
                    } else if (ClickCounter.repeatMode == 2) {
                        repeatButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.ic_stat_repeat_one));
                        repeatButton.getBackground().setColorFilter(null);
                        Toast.makeText(ActivityPlayLirik.this, "Repeat current song", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    public ImageButton playButton = null;
    public int currentIndex = 0; /// selected index
    public CoustomTextView titleView; /// the filename
    public ImageButton prevButton = null;
    public List<Integer> shuffleQueue = new ArrayList<Integer>();  /// queue for song indices
    public ImageButton repeatButton = null;
    public TextView currentDurationLabel; /// current song duration label
    public ImageButton shuffleButton = null;
    public TextView totalDurationLabel; /// total song duration label
    public ClickCounter timeFormatter;
    public AdRequest adRequest;  /// iklan AdRequest

    /**
     * Runs when a track ends. It also runs after an error that the error listener leaves
     * unhandled, which is why it acts only while prepared is true: a player that failed before
     * onPrepared is left alone.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() { /// goto the next track at the end of the current one

        @Override
        public void onCompletion(MediaPlayer _mediaPlayer) {
            if (prepared) {
                // Cleared first so that a second call for the same player does nothing.
                prepared = false;
                Log.d("mp3", "oncompletion listener");

                if (notificationManager != null) {
                    notificationManager.cancel(0);
                }

                // Under shuffle an empty queue means every song has been played once. With a
                // repeat mode on, e.g. one turned on while the last queued song played, the queue
                // is refilled as next does, so playback goes on. With repeat off it stops here.
                if (ClickCounter.shuffleOn && ClickCounter.repeatMode != 0 && shuffleQueue.size() == 0) {
                    resetShuffleQueue();
                }
                // With shuffle on, an empty queue here means repeat is off and the round is over.
                // Playback stops, but the player is kept with prepared false, so a later play
                // press reaches the button's last branch, which refills the queue and starts
                // again.
                if (ClickCounter.shuffleOn && shuffleQueue.size() == 0) {
                    playButton.setImageResource(R.drawable.img_btn_play);
                } else {
                    // Shuffle without repeat draws the next song from the queue as next does; the
                    // queue is non-empty here.
                    if (ClickCounter.shuffleOn && ClickCounter.repeatMode == 0) {
                        Random r = new Random();
                        int low = 0;
                        int high = shuffleQueue.size() - 1;
                        int result = r.nextInt(high - low + 1) + low;
                        currentIndex = shuffleQueue.get(result);
                        removeCurrentFromShuffle();
                    } else {
                        // Repeat all advances, randomly under shuffle, else by one with
                        // wrap-around. Repeat one (mode 2) and the case with both modes off keep
                        // currentIndex, so the same song is set up again.
                        if (ClickCounter.repeatMode == 1) {
                            if (ClickCounter.shuffleOn) {
                                Random r = new Random();
                                int low = 0;
                                int high = shuffleQueue.size() - 1;
                                int result = r.nextInt(high - low + 1) + low;
                                currentIndex = shuffleQueue.get(result);
                                removeCurrentFromShuffle();
                            } else {
                                currentIndex++;
                                currentIndex %= AppData.songs.size();
                            }
                        }
                    }

                    // As in next and prev, callbacks go before the release so the updater never
                    // touches a released player.
                    if (mediaPlayer != null) {
                        handler.removeCallbacks(progressUpdater);
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    seekBar.setProgress(0);
                    lyricView.setText(Html.fromHtml(AppData.songs.get(currentIndex).lyrics));
                    titleView.setText(AppData.songs.get(currentIndex).title);
                    totalDurationLabel.setText("" + timeFormatter.formatTime(0));
                    currentDurationLabel.setText("" + timeFormatter.formatTime(0));
                    playButton.setImageResource(R.drawable.img_btn_play);

                    // Playback continues on its own only when shuffle or a repeat mode is on. With
                    // both off, the finished song is reset and waits for a press.
                    if (ClickCounter.shuffleOn || ClickCounter.repeatMode != 0) {
                        // If a repeat-all shuffle draw just emptied the queue, a new round is
                        // started without the song about to play, so the following draw has
                        // entries.
                        if (ClickCounter.repeatMode == 1 && ClickCounter.shuffleOn && shuffleQueue.size() == 0) {
                            resetShuffleQueue();
                            removeCurrentFromShuffle();
                        }
                        startPlayback();    /// goto next track
                    }
                }
            }
        }
    };


    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener()  {   ///error listener

        @Override
        public boolean onError(MediaPlayer _mediaPlayer, int arg1, int arg2) {
            // Only restores the play icon. Returning false tells MediaPlayer the error was not
            // handled, so it calls the completion listener next.
            playButton.setImageResource(R.drawable.img_btn_play);
            return false;
        }

    };
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {   /// prepare for playing

        @Override
        public void onPrepared(MediaPlayer _mediaPlayer) {
            // Called once prepareAsync has finished loading. start, getDuration and the progress
            // updates are used only from here on, and prepared becoming true lets the seek bar
            // accept touches.
            mediaPlayer.start();
            prepared = true;
            showNotification(AppData.songs.get(currentIndex).title, "playing");
            scheduleProgressUpdate(); /// keep updating progress bar
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {   /// monitor "listener" for progressBar used to update the song progress

        @Override
        public void onProgressChanged(SeekBar _seekBar, int progress, boolean fromUser) {
            // Only user drags seek. scheduleProgressUpdate sets the bar's max to the duration in
            // milliseconds, so a drag position is passed to seekTo as milliseconds.
            if (seeking && mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
                seekBar.setMax(mediaPlayer.getDuration());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar _seekBar) {
            seeking = false;
        }

        @Override
        public void onStartTrackingTouch(SeekBar _seekBar) {
            // Set on touch down so that the progress changes the drag produces are treated as
            // seeks.
            seeking = true;
        }

    };

    public final Runnable progressUpdater = new Runnable() {   /// operation to update the progressbar

        @Override
        public void run() {
            // Needs a live mediaPlayer. Next, prev, completion, pause and onDestroy all remove
            // this callback before the player is paused, released or nulled.
            long playersDurationMS = mediaPlayer.getDuration();
            long currentTimeMS = mediaPlayer.getCurrentPosition();
            totalDurationLabel.setText("" + timeFormatter.formatTime(playersDurationMS));
            currentDurationLabel.setText("" + timeFormatter.formatTime(currentTimeMS));
            seekBar.setProgress(timeFormatter.calculateProgress(currentTimeMS, playersDurationMS));
            // The 100 ms post is removed again at once by scheduleProgressUpdate, which reposts
            // for 500 ms. The labels and bar therefore refresh about twice a second.
            handler.postDelayed(this, 100);   /// post a hander message for this runnable
            scheduleProgressUpdate();   /// and again
        }
    };

    /**
     * Builds and posts notification id 0 with the app name as title and "title (status)" as text,
     * e.g. "Song A (pause)". Tapping it opens the app's launch activity. The platform
     * Notification.Builder is filled step by step, with each option added only on the SDK levels
     * that support it, and the result replaces any earlier notification with the same id.
     */
    public void showNotification(String title, String status) {
        boolean mUsesChronometer = false;

        ArrayList<NotificationCompat.Action> mActions = new ArrayList<NotificationCompat.Action>();
        ArrayList<NotificationCompat.Action> mInvisibleActions = new ArrayList<NotificationCompat.Action>();
        Notification mNotification = new Notification();
        int mColor = Notification.COLOR_DEFAULT;

        int mVisibility = Notification.VISIBILITY_PRIVATE;

        mNotification.when = System.currentTimeMillis();
        mNotification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> mPeople = new ArrayList<String>();
        // This flag is read back into setOngoing below, so the notification cannot be swiped away
        // and stays until cancel(0).
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotification.icon = R.drawable.ic_stat_audiotrack;

        Bitmap _bigIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
        if (_bigIcon != null) {
            // Below API 27 a large icon over the size limit is scaled down keeping its aspect
            // ratio. A 400 by 200 bitmap with a 100 by 100 limit gives ratio min(0.25, 0.5) = 0.25
            // and a 100 by 50 result. Math.max(1, ...) guards the division, and ceil rounds the
            // new size up.
            if (VERSION.SDK_INT < VERSION_CODES.O_MR1) {
                Resources res = getResources();
                int maxWidth = res.getDimensionPixelSize(
                        androidx.core.R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = res.getDimensionPixelSize(
                        androidx.core.R.dimen.compat_notification_large_icon_max_height);
                if (_bigIcon.getWidth() > maxWidth || _bigIcon.getHeight() > maxHeight) {
                    double ratio =
                            Math.min((double) maxWidth / (double) Math.max(1, _bigIcon.getWidth()),
                                    (double) maxHeight / (double) Math.max(1, _bigIcon
                                            .getHeight()));
                    _bigIcon = Bitmap.createScaledBitmap(_bigIcon,
                            (int) Math.ceil(_bigIcon.getWidth() * ratio),
                            (int) Math.ceil(_bigIcon.getHeight() * ratio),
                            true
                    );
                }
            }
        }
        CharSequence contentTitle = TextFormatter.format(getString(R.string.app_name));
        CharSequence contentText = TextFormatter.format(title + " (" + status + ")");

        // The launch intent of this package, with the package cleared and NEW_TASK plus
        // RESET_TASK_IF_NEEDED set, so a tap opens the app from outside any of its tasks.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName())
                .setPackage(null)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent _intent = PendingIntent.getActivity(this, 0, intent, 0);


        ///Builder-compat
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder _builder;
        List<Bundle> mActionExtrasList = new ArrayList<Bundle>();
        Bundle mExtras1 = new Bundle();
        // API 26 and up need a channel id, so the builder takes one; older levels use the
        // constructor without it.
        if (VERSION.SDK_INT >= VERSION_CODES.O) { /// android O handle notifications by its channel id
            // Without a channel the system drops the notification. Creating an existing channel
            // again does nothing.
            notificationManager.createNotificationChannel(new NotificationChannel("playback",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            _builder = new Notification.Builder(this, "playback");
        } else {
            _builder = new Notification.Builder(this);
        } _builder.setWhen(mNotification.when)
                .setSmallIcon(mNotification.icon, mNotification.iconLevel)
                .setContent(mNotification.contentView)
                .setTicker(mNotification.tickerText, null)
                .setVibrate(mNotification.vibrate)
                .setLights(mNotification.ledARGB, mNotification.ledOnMS, mNotification.ledOffMS)
                .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((mNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(mNotification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(_intent)
                .setDeleteIntent(mNotification.deleteIntent)
                .setFullScreenIntent(null,
                (mNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon(_bigIcon)
                .setNumber(0)
                .setProgress(0, 0, false);

        // Below Lollipop the sound is given with a stream type. From Lollipop on it is set with
        // audio attributes further down.
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            _builder.setSound(mNotification.sound, mNotification.audioStreamType);
        }

        _builder.setSubText(null)
                .setUsesChronometer(mUsesChronometer)
                .setPriority(Notification.PRIORITY_DEFAULT);

        for (NotificationCompat.Action _action : mActions) {
            if (VERSION.SDK_INT >= VERSION_CODES.KITKAT_WATCH) {
                Notification.Action.Builder _actionBuilder = new Notification.Action.Builder(
                        _action.icon, _action.title, _action.actionIntent);
                androidx.core.app.RemoteInput[] _remoteInputs = _action.getRemoteInputs();
                if (_remoteInputs != null) {
                    RemoteInput[] _platformRemoteInputs = new RemoteInput[_remoteInputs.length];
                    if (_remoteInputs.length > 0) {
                        /// remote inputs are never converted here
                        throw null;
                    }
                    for (RemoteInput _remoteInput : _platformRemoteInputs) {
                        _actionBuilder.addRemoteInput(_remoteInput);
                    }
                }
                Bundle _bundle = null;
                if (_action.getExtras() != null) {
                    _bundle = new Bundle(_action.getExtras());
                } else {
                    _bundle = new Bundle();
                }
                _bundle.putBoolean("android.support.allowGeneratedReplies", _action.getAllowGeneratedReplies());
                if (VERSION.SDK_INT >= VERSION_CODES.N) {
                    _actionBuilder.setAllowGeneratedReplies(_action.getAllowGeneratedReplies());
                }
                _bundle.putInt("android.support.action.semanticAction", _action.getSemanticAction());
                if (VERSION.SDK_INT >= VERSION_CODES.P) {
                    _actionBuilder.setSemanticAction(_action.getSemanticAction());
                }
                _bundle.putBoolean("android.support.action.showsUserInterface", _action.getShowsUserInterface());
                _actionBuilder.addExtras(_bundle);
                _builder.addAction(_actionBuilder.build());
            } else {
                mActionExtrasList.add(ActionCompatHelper.writeActionAndGetExtras(_builder, _action));
            }
        }

        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // Shows the when timestamp, which holds the time this notification was built.
            _builder.setShowWhen(true);
            if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
                if (!mPeople.isEmpty()) {
                    mExtras1.putStringArray("android.people",
                            mPeople.toArray(new String[mPeople.size()]));
                }
            }
        }
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT_WATCH) {
            _builder.setLocalOnly(false)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
        }
        Bundle _builderExtras = null;
        // Adds color, visibility and sound with audio attributes. VISIBILITY_PRIVATE hides the
        // content text on a secure lock screen.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            _builder.setCategory(null)
                    .setColor(mColor)
                    .setVisibility(mVisibility)
                    .setPublicVersion(null)
                    .setSound(mNotification.sound, mNotification.audioAttributes);

            for (String person : mPeople) {
                _builder.addPerson(person);
            }

            if (mInvisibleActions.size() > 0) {
                _builderExtras = new Bundle();
                Bundle _carExtensions = _builderExtras.getBundle("android.car.EXTENSIONS");
                if (_carExtensions == null) {
                    _carExtensions = new Bundle();
                }
                Bundle _invisibleActions = new Bundle();
                for (int i = 0; i < mInvisibleActions.size(); i++) {
                    _invisibleActions.putBundle(Integer.toString(i),
                            ActionCompatHelper.getBundle(mInvisibleActions.get(i)));
                }
                _carExtensions.putBundle("invisible_actions", _invisibleActions);
                if (_builderExtras == null) {
                    _builderExtras = new Bundle();
                }
                _builderExtras.putBundle("android.car.EXTENSIONS", _carExtensions);
                mExtras1.putBundle("android.car.EXTENSIONS", _carExtensions);
            }
        }
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            _builder.setExtras(_builderExtras)
                    .setRemoteInputHistory((CharSequence[]) null);
        }
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            _builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                    .setShortcutId(null)
                    .setTimeoutAfter(0)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            String _channelId = null;
            if (!TextUtils.isEmpty(_channelId)) {
                _builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }
        Notification _notification;
        int _groupAlertBehavior = NotificationCompat.GROUP_ALERT_ALL;
        // The notification is built in the branch that matches the running SDK level; the older
        // branches put the collected extras in by hand.
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            _notification = _builder.build();
        } else if (VERSION.SDK_INT >= VERSION_CODES.N) {
            _notification = _builder.build();
            if (_groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL) {
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            _builder.setExtras(mExtras1);
            _notification = _builder.build();
            RemoteViews _headsUpContentView = null;
            if (_headsUpContentView != null) {
                _notification.headsUpContentView = _headsUpContentView;
            }
            if (_groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL) {
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT_WATCH) {
            _builder.setExtras(mExtras1);
            _notification = _builder.build();
            if (_groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL) {
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
                if (_notification.getGroup() != null && (_notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && _groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY) {
                    _notification.sound = null;
                    _notification.vibrate = null;
                    _notification.defaults &= ~Notification.DEFAULT_SOUND;
                    _notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }
            }
        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            SparseArray<Bundle> _actionExtrasMap = ActionCompatHelper.extractActionExtras(mActionExtrasList);
            if (_actionExtrasMap != null) {
                mExtras1.putSparseParcelableArray("android.support.actionExtras", _actionExtrasMap);
            }
            _builder.setExtras(mExtras1);
            _notification = _builder.build();
        } else {
            _notification = _builder.build();
            // Below KitKat the extras are merged into the built notification. Keys it already
            // holds win, e.g. if both bundles hold "android.people" the built value stays, and the
            // other keys of mExtras1 are added.
            Bundle _extras = NotificationCompat.getExtras(_notification);
            Bundle _mExtras = new Bundle(mExtras1);
            for (String key : mExtras1.keySet()) {
                if (_extras.containsKey(key)) {
                    _mExtras.remove(key);
                }
            }
            _extras.putAll(_mExtras);
            SparseArray<Bundle> _actionExtrasMap = ActionCompatHelper.extractActionExtras(mActionExtrasList);
            if (_actionExtrasMap != null) {
                Bundle _bundle = NotificationCompat.getExtras(_notification);
                _bundle.putSparseParcelableArray("android.support.actionExtras", _actionExtrasMap);
            }
        }

        // Id 0 replaces any earlier notification from this activity, so each status change
        // (buffering, playing, pause) updates the one entry.
        notificationManager.notify(0, _notification);

    }

    /**
     * Sets up the ads, the call listener and the views, then restores the look of the shuffle and
     * repeat buttons from the static state in ClickCounter. currentIndex must be chosen before any
     * view reads AppData.songs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_lirik);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("  " + getString(R.string.app_name));

///ContentIndex
        Bundle _extras = getIntent().getExtras();
        // Intent extras are read only on a first start, so on recreation the saved index (the
        // song shown last) wins.
        if (_extras != null && savedInstanceState == null) {
            currentIndex = _extras.getInt("position");
        } else if (savedInstanceState == null) {
            // With no extras and no saved state the index is fixed at 1, which needs at least two
            // songs in AppData.songs.
            currentIndex = 1;
        } else {
            currentIndex = savedInstanceState.getInt("position");
        }

///Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        adRequest = new AdRequest.Builder().build();
        // The same request object is reused for both banners and for every later interstitial load
        // in the click and back handlers.
        interstitialAd.loadAd(adRequest);

///Banner1
        LinearLayout linearLayout2 = findViewById(R.id.adView);
        AdView adView2 = new AdView(this);
        adView2.setAdSize(AdSize.SMART_BANNER);
        adView2.setAdUnitId(getString(R.string.banner_ads));
        adView2.loadAd(adRequest);
        linearLayout2.addView(adView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

///Banner2
        LinearLayout linearLayout = findViewById(R.id.adView2);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ads));
        adView.loadAd(adRequest);
        linearLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

////Phone Handler
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateHandler(this);    /// listen for phone calls
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);  /// listen for phone calls
        }
        // Must exist before any time label is formatted; the click, completion and progress
        // handlers all use it.
        timeFormatter = new ClickCounter();    /// inialize utilities
        lyricView = findViewById(R.id.txtview);
        // Lyrics are parsed as HTML, so tags in them format the text and are not shown literally.
        lyricView.setText(Html.fromHtml(AppData.songs.get(currentIndex).lyrics));
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/myriad.otf");
        lyricView.setTypeface(tf);
        lyricView.setTextSize(22);

        titleView = findViewById(R.id.selectedfile);
        titleView.setText(AppData.songs.get(currentIndex).title);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setProgress(0);
        seekBar.setClickable(false);    /// display progress from initialization

        // Returning true consumes the touch, so the bar ignores drags until onPrepared sets
        // prepared. After that the touch goes to the seek bar's own handling.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !prepared;
            }
        });
        currentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
        totalDurationLabel = findViewById(R.id.songTotalDurationLabel);
        playButton = findViewById(R.id.play);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        shuffleButton = findViewById(R.id.shuffle);
        repeatButton = findViewById(R.id.repeat);


        seekBar.setOnSeekBarChangeListener(seekBarListener);
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        shuffleButton.setOnClickListener(clickListener);
        repeatButton.setOnClickListener(clickListener);

        // Shuffle still on from an earlier screen starts a new round here without the song now
        // shown, matching what turning shuffle on does.
        if (!ClickCounter.shuffleOn) {
            shuffleButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.img_btn_shuffle));
            shuffleButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            shuffleButton.setBackground(AppCompatResources.getDrawable(getBaseContext(), R.drawable.ic_stat_shuffle));
            shuffleButton.getBackground().setColorFilter(null);
            resetShuffleQueue();
            removeCurrentFromShuffle();
        }

        // Repeat mode likewise survives the activity, so the button is drawn from the stored 0, 1
        // or 2.
        if (ClickCounter.repeatMode == 0) {
            repeatButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.img_btn_repeat));
            repeatButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else if (ClickCounter.repeatMode == 1) {
            repeatButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.ic_stat_repeat));
            repeatButton.getBackground().setColorFilter(null);
        } else if (ClickCounter.repeatMode == 2) {
            repeatButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.ic_stat_repeat_one));
            repeatButton.getBackground().setColorFilter(null);
        }

    }  /// create the activity


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The appcompat MenuBuilder supports group dividers on every level; a plain platform Menu
        // has them only from API 28.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setGroupDividerEnabled(true);
        } else if (VERSION.SDK_INT >= VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        }
        return true;
    }

    @Override
    public void onDestroy() {


        // Playback ends with the activity: the player is stopped, reset and released, its
        // callbacks removed and its notification cancelled.
        super.onDestroy();
        if (mediaPlayer != null) //  the Layer is destroyed, so is its state
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
            playButton.setImageResource(R.drawable.img_btn_play);
            handler.removeCallbacks(progressUpdater);
            seekBar.setProgress(0);
            seekBar.setMax(mediaPlayer.getDuration());
            if (notificationManager != null) {
                notificationManager.cancel(0);
            }
            prepared = false;
            mediaPlayer.release();
        }
        if (telephonyManager != null) //  stop listening for phone calls
        {
            // LISTEN_NONE unregisters the listener registered in onCreate.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Refills the queue with every index once, 0 to size minus one in order, e.g. [0, 1, 2] for
     * three songs. The order does not matter because each draw picks a random position.
     */
    public void resetShuffleQueue() {
        shuffleQueue.clear();
        for (int i = 0; i < AppData.songs.size(); i++) {
            Log.d("random", "add " + i + " lagu " + AppData.songs.get(i).title);
            shuffleQueue.add(i);
        }
        Log.d("random", "random count " + shuffleQueue.size());
        Log.d("random", "data count " + AppData.songs.size());
    }  /// generate random queue

    /**
     * Loads AppData.songs at currentIndex into a new player and returns at once; playback begins
     * in onPrepared. Paths starting with http need a network, and any other path is opened as an
     * app asset.
     */
    public void startPlayback() {

        seekBar.setProgress(0);

        String path = AppData.songs.get(currentIndex).url;
        // Without a network only the label changes; the old player and the play icon stay as they
        // were.
        if (!isNetworkAvailable() && path.startsWith("http")) {
            currentDurationLabel.setText("No Internet Connection...");
            return;
        } /// set up a new player
        try {
            // Any earlier player is stopped and released before the field takes the new one.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            if (path.startsWith("http")) {
                mediaPlayer.setDataSource(path);
            } else {
                // openFd works only for assets stored uncompressed; otherwise it throws an
                // IOException, caught below.
                AssetFileDescriptor afd = getAssets().openFd(path);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Loading runs in the background, and the prepared listener starts playback when it is
            // done.
            mediaPlayer.prepareAsync();
            showNotification(AppData.songs.get(currentIndex).title, "buffering");
            currentDurationLabel.setText("buffering...");
            // Set only once the load is under way, so a failed one leaves the play icon.
            playButton.setImageResource(R.drawable.img_btn_pause);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }   /// play a new mp3

    /**
     * Opens MainActivity and finishes this one, then counts the press toward the interstitial ad
     * just as a button click does.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

        ClickCounter.clickCount++;
        if (ClickCounter.clickCount >= AppData.adInterval) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.loadAd(adRequest);
                ClickCounter.clickCount = 0;
                interstitialAd.show();
            } else {
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Opens the store page for this package with ACTION_VIEW.
        if (id == R.id.menu_rate) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
            startActivity(browserIntent);
        }
        // Shares the store link for this package as plain text through a chooser.
        if (id == R.id.menu_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            sendIntent.setType("text/plain");
            Intent.createChooser(sendIntent, "Share via");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the current playing song index
        super.onSaveInstanceState(savedInstanceState);
        // The index saved under "position" is read back in onCreate on recreation, so a rotation
        // keeps the same song.
        savedInstanceState.putInt("position", currentIndex);
    }

    /**
     * indexOf returns an int, so List.remove(int) removes by position, not by Integer value. For
     * example, queue [3, 1, 4] with currentIndex 4 removes position 2. currentIndex must be in the
     * queue, because -1 from indexOf makes remove throw.
     */
    public void removeCurrentFromShuffle() {
        shuffleQueue.remove(shuffleQueue.indexOf(currentIndex));
    }

    /**
     * True when an active network exists and is connected or connecting; false when no network is
     * active.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }   /// return true if network available

    /**
     * Cancels any pending update so only one progressUpdater chain runs. It then sets the bar to
     * the current position with the duration as max, both in milliseconds, and posts the next
     * update in 500 ms. mediaPlayer must be non-null and prepared.
     */
    public void scheduleProgressUpdate() {
        handler.removeCallbacks(progressUpdater); /// remove unfinished uses
        seekBar.setProgress(mediaPlayer.getCurrentPosition());  /// replace with new ones
        seekBar.setMax(mediaPlayer.getDuration());
        handler.postDelayed(progressUpdater, 500);
    }   /// schedule an update to the progress bar


}
