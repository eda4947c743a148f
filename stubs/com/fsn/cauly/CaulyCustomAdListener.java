// Stand-in for the Cauly SDK (ad service, not served here): native (custom) ad callbacks.
package com.fsn.cauly;

public interface CaulyCustomAdListener {
    void onLoadedAd(boolean isChargeableAd);

    void onFailedAd(int errorCode, String errorMessage);

    void onClikedAd();

    void onShowedAd();
}
