// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the load/click callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClicked() {}
}
