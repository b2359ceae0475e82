/*
 * Converts NotificationCompat actions into forms that a platform Notification.Builder or a plain
 * Bundle can hold. writeActionAndGetExtras puts an action's icon, title and intent on the builder
 * and returns a copy of its extras. extractActionExtras takes a list of such bundles and keys the
 * non-null ones by their position in the list. getBundle flattens one action, with its remote
 * inputs, into a Bundle under fixed string keys. The class keeps no state between calls.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import java.util.List;

/**
 * Notification actions for the versions whose builder keeps no action extras of its own
 * (androidx keeps its versions of these package-private).
 */
public final class ActionCompatHelper {

  /** The non-null bundles by their index in the list, or null when there are none. */
  public static SparseArray<Bundle> extractActionExtras(List<Bundle> actionExtrasList) {
    // Stays null until the first non-null bundle, so an empty or all-null list returns null rather
    // than an empty map, and callers must check for null.
    SparseArray<Bundle> actionExtrasMap = null;
    for (int i = 0; i < actionExtrasList.size(); i++) {
      Bundle actionExtras = actionExtrasList.get(i);
      if (actionExtras != null) {
        if (actionExtrasMap == null) {
          actionExtrasMap = new SparseArray<Bundle>();
        }
        // The key is the list index, not a running count: for the list [a, null, b] the map holds
        // 0 → a and 2 → b.
        actionExtrasMap.put(i, actionExtras);
      }
    }
    return actionExtrasMap;
  }

  /** Adds the action to the builder and returns the action's extras. */
  public static Bundle writeActionAndGetExtras(Notification.Builder builder, NotificationCompat.Action action) {
    // Only the icon, title and intent reach the builder; the action's extras, remote inputs and
    // flags do not, so the caller gets the extras back as the return value.
    builder.addAction(action.getIcon(), action.getTitle(), action.getActionIntent());
    // The copy constructor makes a new top-level Bundle, so adding or removing keys on the result
    // leaves the action's own extras unchanged.
    return new Bundle(action.getExtras());
  }

  /** The action as a Bundle: icon, title, intent, extras, remote inputs and flags. */
  public static Bundle getBundle(NotificationCompat.Action action) {
    Bundle bundle = new Bundle();
    bundle.putInt("icon", action.getIcon());
    bundle.putCharSequence("title", action.getTitle());
    bundle.putParcelable("actionIntent", action.getActionIntent());
    bundle.putBundle("extras", new Bundle(action.getExtras()));
    RemoteInput[] remoteInputs = action.getRemoteInputs();
    // Without remote inputs the "remoteInputs" key is left out entirely rather than stored as an
    // empty array.
    if (remoteInputs != null) {
      Bundle[] inputs = new Bundle[remoteInputs.length];
      for (int i = 0; i < remoteInputs.length; i++) {
        // Each input becomes its own Bundle holding its result key, label, choices, free-form flag
        // and extras; unlike the action's extras, the input's extras are stored as returned, not
        // copied.
        inputs[i] = new Bundle();
        inputs[i].putString("resultKey", remoteInputs[i].getResultKey());
        inputs[i].putCharSequence("label", remoteInputs[i].getLabel());
        inputs[i].putCharSequenceArray("choices", remoteInputs[i].getChoices());
        inputs[i].putBoolean("allowFreeFormInput", remoteInputs[i].getAllowFreeFormInput());
        inputs[i].putBundle("extras", remoteInputs[i].getExtras());
      }
      bundle.putParcelableArray("remoteInputs", inputs);
    }
    bundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
    bundle.putInt("semanticAction", action.getSemanticAction());
    return bundle;
  }
}
