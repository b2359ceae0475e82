/*
 * Lists the songs through LyricsAdapter and opens ActivityPlayLirik at the clicked position. Every
 * AppData.clicksPerAd clicks it shows an interstitial ad, counting clicks in the static
 * ClickCounter.count. One AdRequest is built in onCreate and reused for the banner in R.id.adView
 * and for every interstitial reload. Back shows the interstitial if one is ready, then a rate-us
 * dialog answered by RateUsClickListener or RateUsLaterListener. The menu opens the store page or
 * a share chooser, both built from the package name.
 */
package com.galbenia.lyrics.songs.offline.black.pink.radid.mix;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AppData;
import unnamed.ClickCounter;
import unnamed.LyricsAdapter;
import unnamed.RateUsClickListener;
import unnamed.RateUsLaterListener;

public class MainActivity extends AppCompatActivity {

    public ListView listView;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;


    @Override
    public void onBackPressed() {

    // super.onBackPressed is never called, so a back press by itself does not finish this
    // activity; it only deals with the ad and shows the dialog.
    if (interstitialAd.isLoaded()) {

        // Both branches request another ad with the shared request.
        interstitialAd.loadAd(adRequest);
        interstitialAd.show();
    } else {
        interstitialAd.loadAd(adRequest);
    }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate Us:");
        builder.setMessage("Hi, Take a moment to rate this application and help us to improve more new features !!");
        builder.setPositiveButton("Yes", new RateUsClickListener(this));
        builder.setNegativeButton("No", new RateUsLaterListener(this));
        builder.create();
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // MenuBuilder supports group dividers on every version. The platform Menu method
        // only exists from API 28 (P).
        if (menu instanceof MenuBuilder) {

            MenuBuilder menuBuilder = (MenuBuilder) menu;
                    menuBuilder.setGroupDividerEnabled(true);


        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            menu.setGroupDividerEnabled(true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);



        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);


        //Banner
        LinearLayout adContainer = findViewById(R.id.adView);

        final AdView adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ads));

        adView.loadAd(adRequest);

        // The banner fills the container in both directions.
        adContainer.addView(adView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        // Set the custom title
        actionBar.setTitle("  "+getString(R.string.app_name));



        LyricsAdapter adapter = new LyricsAdapter(this);
        listView = findViewById(R.id.list2);


        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {


                Intent intent = new Intent(MainActivity.this, ActivityPlayLirik.class);
                intent.putExtra("position", pos);
                // With a negative request code, startActivityForResult acts like startActivity, so
                // no result comes back here.
                startActivityForResult(intent, -1);

                // The count is static, so clicks add up across instances of this activity. For
                // example, with clicksPerAd at 3, the third click shows a loaded ad and resets the
                // count to 0. If no ad is loaded, the count stays at 3, so the fourth click (4 >=
                // 3) tries again.
                ClickCounter.count++;
                if (ClickCounter.count >= AppData.clicksPerAd) {
                        if (interstitialAd.isLoaded()) {

                            interstitialAd.loadAd(adRequest);
                            ClickCounter.count = 0;
                            interstitialAd.show();

                        } else {
                            //Request for ads again and load ads
                            interstitialAd.loadAd(adRequest);
                        }
                    }



            }

        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Only the rate and share ids are handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // This branch does not return, so the item also goes on to super.onOptionsItemSelected.
        if (id == R.id.menu_rate) {

            String strLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
        }
        if (id == R.id.menu_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String sub = "https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, sub);
            Intent.createChooser(sendIntent, "Share via");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
