// Stand-in for Google's ad SDK, which is not served here: the callbacks an ad view reports to,
// under the names the app overrides (I is the loaded callback).
package com.google.android.gms.ads;

public class AdListener {

    public void I() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
