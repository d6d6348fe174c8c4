/*
 * Lets the user pick one of three needle styles. Each row's container sends its click to onClick,
 * which sets AppState.needleIndex to 1, 2 or 3, refreshes the marker images, saves the settings,
 * flags a redraw and closes the screen. The same marker refresh runs in onCreate, so the current
 * choice is marked on open. When App.inAppPurchased is false, a banner ad loads and becomes
 * visible only once it loads, and a preloaded interstitial is shown.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dg.mecca.clock.islamic.livewallpaper.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NeedleActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout needleContainer1;
    private RelativeLayout needleContainer2;
    private RelativeLayout needleContainer3;

    private ImageView needleImage1;
    private ImageView needleImage2;
    private ImageView needleImage3;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        // The order matters: the index is set first so that updateNeedleSelection and saveSettings
        // both see the new value. An id not listed leaves the index unchanged, but the screen
        // still saves and closes.
        switch (v.getId()) {

             case R.id.rl_needle_1:
                AppState.needleIndex = 1;
                break;
             case R.id.rl_needle_2:
                AppState.needleIndex = 2;
                break;
             case R.id.rl_needle_3:
                AppState.needleIndex = 3;
                break;
             default:
                break;
        }

        updateNeedleSelection();
        WallpaperSettings.saveSettings(this);
        AppState.needsRedraw = true;
        finish();
    }

    /**
     * All three markers are hidden first and then only the matching one is shown; an index outside
     * 1 to 3 leaves none visible.
     */
    private void updateNeedleSelection() {

        needleImage1.setVisibility(View.GONE);
        needleImage2.setVisibility(View.GONE);
        needleImage3.setVisibility(View.GONE);
        switch (AppState.needleIndex) {
            case 1:  needleImage1.setVisibility(View.VISIBLE); break;
            case 2:  needleImage2.setVisibility(View.VISIBLE); break;
            case 3:  needleImage3.setVisibility(View.VISIBLE); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needle);

        needleContainer1 = (RelativeLayout) findViewById(R.id.rl_needle_1);
        needleContainer2 = (RelativeLayout) findViewById(R.id.rl_needle_2);
        needleContainer3 = (RelativeLayout) findViewById(R.id.rl_needle_3);

        needleImage1 = (ImageView) findViewById(R.id.iv_needle_1);
        needleImage2 = (ImageView) findViewById(R.id.iv_needle_2);
        needleImage3 = (ImageView) findViewById(R.id.iv_needle_3);

        needleContainer1.setOnClickListener(this);
        needleContainer2.setOnClickListener(this);
        needleContainer3.setOnClickListener(this);

        updateNeedleSelection();
        // The banner's visibility follows the load result: GONE on failure and VISIBLE on success.
        if(!App.inAppPurchased) {
            AdView adView = findViewById(R.id.activity_needle_adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Skipped when purchased or when no interstitial has finished loading.
        if(!App.inAppPurchased && App.interstitialAd.isLoaded()) {
            App.interstitialAd.show();
        }
    }

}
