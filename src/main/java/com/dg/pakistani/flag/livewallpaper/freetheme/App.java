/*
 * Runs once at process start: reads whether ads were bought from the default shared preferences
 * into a static flag, then starts loading one interstitial ad. Activities read sharedPreferences,
 * inAppPurchased and interstitialAd straight from these statics, so they rely on onCreate having
 * filled them first.
 */
package com.dg.pakistani.flag.livewallpaper.freetheme;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the recorded purchase and prepares the interstitial ad at start. SettingActivity records a
 * purchase of removeAdsKey under inAppPurchasedKey.
 */
public class App extends Application {
    public static SharedPreferences sharedPreferences;
    public static final String inAppPurchasedKey = "inAppPurchased";
    public static boolean inAppPurchased;
    public static InterstitialAd interstitialAd;

    public static final String removeAdsKey = "remove_ads";
    /**
     * The store's licence key for this app goes here; it is not part of the sources. This
     * placeholder is not a key, so no purchase signature verifies against it.
     */
    public static final String publicKeyString = "LICENSE_KEY_PLACEHOLDER";
    public static final String unusedConfigString = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so a fresh install starts unpaid.
        inAppPurchased = sharedPreferences.getBoolean(inAppPurchasedKey, false);

        interstitialAd = new InterstitialAd(this);
        // The load finishes later; until it does, isLoaded reports false.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
