// Stand-in for the Google Mobile Ads SDK (ad service, not served here): a rewarded ad that never fills, in the current API (static load) and the older one (an instance
// that loads itself); each load answers "no fill" through its callback on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback fullScreenContentCallback;

    public RewardedAd(Context context, String adUnitId) {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        handler.post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        handler.post(() -> callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() { return false; }

    public ResponseInfo getResponseInfo() { return null; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {}

    public void show(Activity activity, RewardedAdCallback callback) {}
}
