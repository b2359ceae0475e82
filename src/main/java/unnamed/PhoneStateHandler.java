/*
 * Listens for call-state changes on behalf of ActivityPlayLirik and reaches into its public fields
 * to pause playback.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galbenia.lyrics.songs.offline.black.pink.radid.mix.ActivityPlayLirik;
import com.galbenia.lyrics.songs.offline.black.pink.radid.mix.R;

/**
 * Pauses a playing track when a call rings or is answered, as the play button pauses it.
 */
public class PhoneStateHandler extends PhoneStateListener {
  public final ActivityPlayLirik activity;

  public PhoneStateHandler(ActivityPlayLirik activity) {
    this.activity = activity;
  }

  @Override
  public void onCallStateChanged(int state, String phoneNumber) {
    // Only ringing and off-hook states pause; going back to idle does not resume, so the user has
    // to press play again. Nothing happens when there is no player or it is already paused.
    if ((state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK)
        && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
      // Progress updates are removed before pausing, so the shown elapsed time stops advancing.
      activity.handler.removeCallbacks(activity.progressUpdater);
      activity.mediaPlayer.pause();
      // currentIndex must be a valid index into AppData.songs here, otherwise get throws.
      activity.showNotification(AppData.songs.get(activity.currentIndex).title, "pause");
      activity.playButton.setImageResource(R.drawable.img_btn_play);
    }
  }
}
