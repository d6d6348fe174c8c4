// Stand-in for Google's ad SDK, as no ad server exists here: a full-screen ad that is ready once
// loaded on the main thread and used up when shown. Showing it puts nothing on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Needs no ad unit id, where the SDK's loadAd throws without one.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
