// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the interstitial of the SDK's older API, which never fills; each load answers "no fill" through
// its AdListener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoaded() { return false; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = adListener;
            if (l != null) l.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public void show() {}
}
