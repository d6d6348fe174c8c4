// Stand-in for Google's ad SDK, as no ad server exists here: the callbacks an ad view reports to.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
