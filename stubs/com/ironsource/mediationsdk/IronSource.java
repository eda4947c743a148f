// Stand-in for the ironSource LevelPlay SDK (ad service, not served here): nothing is ever ready;
// each load or show answers "no fill" through the LevelPlay listeners on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private IronSource() {}

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    /**
     * Unlike the SDK, which loads rewarded video by itself after init and reports when it becomes
     * available, this posts a single onAdUnavailable, and interstitials hear nothing until
     * loadInterstitial.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                handler.post(() -> {
                    LevelPlayRewardedVideoListener l = rewardedVideoListener;
                    if (l != null) l.onAdUnavailable();
                });
            }
        }
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isInterstitialReady() { return false; }

    public static void loadInterstitial() {
        handler.post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (l != null) l.onAdLoadFailed(noFill());
        });
    }

    public static void showInterstitial(String placementName) {
        handler.post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            if (l != null) l.onAdShowFailed(noFill(), null);
        });
    }

    public static boolean isRewardedVideoAvailable() { return false; }

    public static void showRewardedVideo(String placementName) {
        handler.post(() -> {
            LevelPlayRewardedVideoListener l = rewardedVideoListener;
            if (l != null) l.onAdShowFailed(noFill(), null);
        });
    }
}
