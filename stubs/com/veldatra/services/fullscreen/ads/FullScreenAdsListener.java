// Stand-in for the Momento ad SDK (ad service, not shipped here): full-screen ad callbacks.
package com.veldatra.services.fullscreen.ads;

import com.veldatra.services.common.MomentoError;

public interface FullScreenAdsListener {
    void onAdLoadSuccess(String adUnitId);

    void onAdLoadFailed(String adUnitId, MomentoError error);

    void onAdStarted(String adUnitId);

    void onAdClicked(String adUnitId);

    void onAdClosed(String adUnitId);

    void onAdShowError(String adUnitId, MomentoError error);

    void onRewardFailed(String adUnitId, MomentoError error);

    void onRewardCompleted(String adUnitId);

    void onAdIncompleted(String adUnitId);

    void onAdCompleted(String adUnitId);
}
