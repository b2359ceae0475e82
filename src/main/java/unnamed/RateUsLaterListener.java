/*
 * Finishes the activity it was given when its dialog button is pressed; the dialog and which
 * arguments are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The rate dialog's No: closes the activity.
 */
public class RateUsLaterListener implements DialogInterface.OnClickListener {
  public final Activity activity;

  public RateUsLaterListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
