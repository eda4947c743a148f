// Stand-in for the Coupang Ads SDK (ad service, not served here): banner callbacks.
package com.coupang.ads.impl;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errorMessage);

    void onAdClicked();
}
