// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the load/click callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) { onAdFailedToLoad(error.getCode()); }

    /** The older API's failure callback, told the error code of each failed load. */
    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdClicked() {}
}
