// Stand-in for the Kakao AdFit SDK (ad service, not served here): a native ad loader that never
// fills; each load answers "no ad" (code 302) through its listener on the main thread.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdFitNativeAdLoader {
    public static final int NO_AD = 302;

    private AdFitNativeAdLoader() {}

    public static AdFitNativeAdLoader create(Context context, String adUnitId) {
        return new AdFitNativeAdLoader();
    }

    public boolean loadAd(AdFitNativeAdRequest request, AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadError(NO_AD));
        return true;
    }

    public interface AdLoadListener {
        void onAdLoaded(AdFitNativeAdBinder binder);

        void onAdLoadError(int errorCode);
    }
}
