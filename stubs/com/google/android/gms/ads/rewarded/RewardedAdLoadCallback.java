// Stand-in for the Google Mobile Ads SDK (ad service, not served here): rewarded load callbacks, of the current API (onAdLoaded, onAdFailedToLoad) and of the older one
// (onRewardedAdLoaded, onRewardedAdFailedToLoad).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onRewardedAdLoaded() {}

    public void onRewardedAdFailedToLoad(int errorCode) {}
}
