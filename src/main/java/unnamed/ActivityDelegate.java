/*
 * Declares the lifecycle and content-view hooks of a delegate. Two factories build an
 * ActivityDelegateImpl, either for an activity with no window given or for a dialog with its
 * context and window. A static registry of weak references, guarded by lock, tracks live
 * delegates. register first drops any earlier entry for the same delegate, so each appears at most
 * once, and every removal pass also prunes entries whose referent has been collected.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatCallback;
import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {
  /**
   * Weak references keep the registry from holding delegates in memory. Two wrappers of the same
   * delegate are distinct entries, which is why register removes the old one first.
   */
  public static final ArraySet<WeakReference<ActivityDelegate>> delegates = new ArraySet<>(0);
  public static final Object lock = new Object();

  public abstract void onCreate(Bundle savedInstanceState);

  public abstract void onStart();

  public abstract void onStop();

  public abstract void onPause();

  public abstract void onDestroy();

  public abstract boolean requestFeature(int featureId);

  public abstract void setContentView(int layoutResId);

  public abstract void setContentView(View view);

  public abstract void setContentViewWithParams(View view, ViewGroup.LayoutParams params);

  public abstract void addContentView(View view, ViewGroup.LayoutParams params);

  public abstract void setTitle(CharSequence title);

  public static ActivityDelegate createForActivity(Activity activity, AppCompatCallback callback) {
    return new ActivityDelegateImpl(activity, null, callback, activity);
  }

  public static ActivityDelegate createForDialog(Dialog dialog, AppCompatCallback callback) {
    return new ActivityDelegateImpl(dialog.getContext(), dialog.getWindow(), callback, dialog);
  }

  public static void register(ActivityDelegate delegate) {
    synchronized (lock) {
      removeFromRegistry(delegate);
      delegates.add(new WeakReference<>(delegate));
    }
  }

  public static void unregister(ActivityDelegate delegate) {
    synchronized (lock) {
      removeFromRegistry(delegate);
    }
  }

  // Drops the given delegate and any entries whose referent has been collected.
  public static void removeFromRegistry(ActivityDelegate delegate) {
    // The lock is reentrant, so calling this from register or unregister, which already hold it,
    // does not block.
    synchronized (lock) {
      Iterator<WeakReference<ActivityDelegate>> i = delegates.iterator();
      while (i.hasNext()) {
        ActivityDelegate d = i.next().get();
        // Delegates are matched by identity, not by equals.
        if (d == delegate || d == null)
          i.remove();
      }
    }
  }
}
