// Stand-in for the Kakao AdFit SDK (ad service, not served here): banner callbacks.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
