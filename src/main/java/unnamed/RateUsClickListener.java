/*
 * Dialog button listener that builds the store link from the activity's own package name and opens
 * it with a view intent.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The rate dialog's Yes: opens the app's store listing, as the Rate menu item does.
 */
public class RateUsClickListener implements DialogInterface.OnClickListener {
  public final Activity activity;

  public RateUsClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String strLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    // The activity is left running; only the No listener finishes it.
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
  }
}
