// Stand-in for the Vungle SDK (ad service, not served here): it initializes, but no placement ever has an ad: each load answers "no fill" through its
// callback on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.vungle.warren.error.VungleException;

public final class Vungle {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    private Vungle() {}

    public static boolean isInitialized() { return initialized; }

    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        handler.post(callback::onSuccess);
    }

    public static boolean canPlayAd(String placementId) { return false; }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        handler.post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE)));
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        handler.post(() -> callback.onError(placementId, new VungleException(VungleException.NO_SERVE)));
    }
}
