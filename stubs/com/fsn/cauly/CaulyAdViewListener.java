// Stand-in for the Cauly SDK (ad service, not served here): the callbacks of a CaulyAdView.
package com.fsn.cauly;

public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMessage);

    void onShowLandingScreen(CaulyAdView adView);

    void onCloseLandingScreen(CaulyAdView adView);

    default void onClickAd(CaulyAdView adView) {}
}
