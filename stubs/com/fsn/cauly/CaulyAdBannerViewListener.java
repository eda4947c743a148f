// Stand-in for the Cauly SDK (ad service, not served here): banner callbacks.
package com.fsn.cauly;

public interface CaulyAdBannerViewListener {
    void onReceiveAd(CaulyAdBannerView adView, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdBannerView adView, int errorCode, String errorMessage);

    void onShowLandingScreen(CaulyAdBannerView adView);

    void onCloseLandingScreen(CaulyAdBannerView adView);

    void onClickAd(CaulyAdBannerView adView);

    void onTimeout(CaulyAdBannerView adView, String message);
}
