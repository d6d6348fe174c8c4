// Stand-in for Google's ad SDK, which is not served here: a full-screen ad that is ready once
// loaded on the main thread (b) and used up when shown (i). No ad server exists, so showing it
// puts nothing on the screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        loaded = false;
    }
}
