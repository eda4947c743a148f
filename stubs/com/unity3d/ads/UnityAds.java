// Stand-in for the Unity Ads SDK (ad service, not served here): it initializes, but no placement is ever ready: each load reports the placement as NO_FILL
// to the listeners on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<IUnityAdsExtendedListener> listeners = new ArrayList<>();
    private static boolean initialized;

    private UnityAds() {}

    public static boolean isInitialized() { return initialized; }

    public static void addListener(IUnityAdsExtendedListener listener) { listeners.add(listener); }

    /**
     * Only sets the flag and ignores gameId and testMode; Unity Ads instead contacts its servers
     * and reports ready placements through onUnityAdsReady.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) { initialized = true; }

    public static boolean isReady(String placementId) { return false; }

    public static void load(String placementId) {
        handler.post(() -> {
            for (IUnityAdsExtendedListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsPlacementStateChanged(placementId, PlacementState.WAITING, PlacementState.NO_FILL);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        handler.post(() -> {
            for (IUnityAdsExtendedListener l : new ArrayList<>(listeners)) {
                l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            }
        });
    }
}
