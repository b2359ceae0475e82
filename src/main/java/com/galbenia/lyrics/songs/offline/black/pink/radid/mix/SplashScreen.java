/*
 * Shows the splash layout while a background task reads the lyrics asset. The task parses the JSON
 * into AppData.songs and, after 5 s, posts DelayedStartRunnable. An interstitial is loaded at
 * start; when it is closed, the listener reloads it and calls startMainActivity, which opens the
 * list and finishes this screen. onDestroy cancels both the task and any pending callback, so a
 * splash that is gone neither fills the songs nor starts the next screen.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppData;
import unnamed.DelayedStartRunnable;
import unnamed.LyricsSong;

public class SplashScreen extends Activity {
    public InterstitialAd interstitialAd;
    public Handler handler;
    public AsyncTask<String, Void, String> loadLyricsTask;


    public void startMainActivity() {
        Intent i = new Intent(SplashScreen.this, MainActivity.class);
        // Request code -1 means no result is returned; finish removes the splash from the back
        // stack.
        startActivityForResult(i, -1);
        finish();
    }

    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
                startMainActivity();
            }
        });
        loadInterstitialAd();
        // requestFeature must run before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.main_splash_screen);
        // The task is kept in a field so onDestroy can cancel it.
        loadLyricsTask = new LoadLyricsTask().execute();
    }

    public class LoadLyricsTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            String json = null;
            try {
                InputStream is = getAssets().open(AppData.lyricsAssetName);


                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                // On a read failure, onPostExecute receives null instead of text.
                return null;
            }
            return json;
        }

        @Override
        public void onPostExecute(String json) {
            try {
                // Every element needs the keys judul, lirik and url. A missing key throws a
                // JSONException and returns before the handler is posted, so the timer never
                // starts. Songs added before the bad element stay in the list.
                JSONArray data = new JSONArray(json);
                // A recreated splash reads the list again, so it replaces the songs read before.
                AppData.songs.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    LyricsSong song = new LyricsSong();
                    song.title = jsonObject.getString("judul");
                    song.lyrics = jsonObject.getString("lirik");
                    song.url = jsonObject.getString("url");
                    AppData.songs.add(song);
                }

                handler = new Handler();
                // The next screen is started 5000 ms after parsing finishes.
                handler.postDelayed(new DelayedStartRunnable(SplashScreen.this), 5000L);


            } catch (JSONException ex) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash that is left or recreated neither adds the songs nor opens the list; only the
        // one on screen does.
        loadLyricsTask.cancel(false);
        if (handler != null) {
            // A null token removes every callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
