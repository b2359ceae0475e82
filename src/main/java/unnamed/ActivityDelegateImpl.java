/*
 * Forwards an activity's or a dialog's lifecycle and content calls to a single AppCompatDelegate
 * built for that host. Each override hands the call straight to that delegate. The context and
 * window passed to the constructor are not kept.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * An ActivityDelegate over appcompat's delegate for its activity or dialog host. It is in the
 * registry from onCreate to onDestroy.
 */
public class ActivityDelegateImpl extends ActivityDelegate {
  public final AppCompatDelegate delegate;

  public ActivityDelegateImpl(Context context, Window window, AppCompatCallback callback, Object host) {
    // Any host that is not an Activity is cast to Dialog, so a host of any other type throws
    // ClassCastException here.
    delegate = host instanceof Activity
        ? AppCompatDelegate.create((Activity) host, callback)
        : AppCompatDelegate.create((Dialog) host, callback);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    delegate.onCreate(savedInstanceState);
    // Registration runs after the delegate's own onCreate; if that call throws, the instance is
    // never registered.
    register(this);
  }

  @Override
  public void onStart() {
    delegate.onStart();
  }

  @Override
  public void onStop() {
    delegate.onStop();
  }

  /** AppCompatDelegate has no onPause. */
  @Override
  public void onPause() {
  }

  @Override
  public void onDestroy() {
    delegate.onDestroy();
    // Unregistering comes after the delegate is torn down, so the instance stays registered for
    // the whole of the delegate's onDestroy.
    unregister(this);
  }

  @Override
  public boolean requestFeature(int featureId) {
    // Returns appcompat's answer on whether the feature was granted, rather than assuming success.
    return delegate.requestWindowFeature(featureId);
  }

  @Override
  public void setContentView(int layoutResId) {
    delegate.setContentView(layoutResId);
  }

  @Override
  public void setContentView(View view) {
    delegate.setContentView(view);
  }

  @Override
  public void setContentViewWithParams(View view, ViewGroup.LayoutParams params) {
    // Maps the differently named setContentViewWithParams onto the delegate's two-argument
    // setContentView overload.
    delegate.setContentView(view, params);
  }

  @Override
  public void addContentView(View view, ViewGroup.LayoutParams params) {
    delegate.addContentView(view, params);
  }

  @Override
  public void setTitle(CharSequence title) {
    delegate.setTitle(title);
  }
}
