// Stand-in for the Momento ad SDK (ad service, not shipped here): full-screen ads that never fill;
// each load answers MomentoError.NO_FILL, and each show an error, through the listener on the main thread.
package com.veldatra.services.fullscreen.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.veldatra.services.common.MomentoError;

public final class MomentoFullScreenAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static FullScreenAdsListener listener;

    private MomentoFullScreenAds() {}

    public static void setFullScreenAdsListener(FullScreenAdsListener fullScreenAdsListener) {
        listener = fullScreenAdsListener;
    }

    public static void loadAd(Context context, String adUnitId) {
        handler.post(() -> {
            FullScreenAdsListener l = listener;
            if (l != null) l.onAdLoadFailed(adUnitId, MomentoError.NO_FILL);
        });
    }

    public static boolean hasAd(String adUnitId) { return false; }

    public static void showAd(String adUnitId) {
        handler.post(() -> {
            FullScreenAdsListener l = listener;
            if (l != null) l.onAdShowError(adUnitId, MomentoError.NO_FILL);
        });
    }
}
