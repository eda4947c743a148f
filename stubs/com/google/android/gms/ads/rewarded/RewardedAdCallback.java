// Stand-in for the Google Mobile Ads SDK (ad service, not served here): show callbacks of the SDK's older rewarded API.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public void onUserEarnedReward(RewardItem rewardItem) {}

    public void onRewardedAdFailedToShow(int errorCode) {}
}
