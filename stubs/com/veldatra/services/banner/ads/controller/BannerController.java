// Stand-in for the Momento ad SDK (ad service, not shipped here): the client of its ad server, which can't be had; every banner request
// answers MomentoError.NO_FILL on the main thread, and the events go to the log callback.
package com.veldatra.services.banner.ads.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.veldatra.ads.MomentoAdLocation;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.banner.ads.model.BannerData;
import com.veldatra.services.banner.common.BannerSize;
import com.veldatra.services.common.MomentoError;

public class BannerController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnLoadBannerData onLoadBannerData;
    private MomentoLogCallback logCallback;
    private MomentoAdLocation adLocation = MomentoAdLocation.NONE;
    private String unitId;
    private BannerSize adSize;

    public BannerController(OnLoadBannerData onLoadBannerData) {
        this.onLoadBannerData = onLoadBannerData;
    }

    public void setAdSize(BannerSize adSize) { this.adSize = adSize; }

    public void setUnitId(String unitId) { this.unitId = unitId; }

    public void setAdLocation(MomentoAdLocation adLocation) { this.adLocation = adLocation; }

    public void setLogCallback(MomentoLogCallback logCallback) { this.logCallback = logCallback; }

    public void loadBanner() {
        handler.post(() -> onLoadBannerData.loadAdFailed(MomentoError.NO_FILL));
    }

    public void stop() { handler.removeCallbacksAndMessages(null); }

    public void onDebugEvent(String action, Bundle bundle) {
        if (logCallback != null) logCallback.onDebugEvent(action, bundle, unitId);
    }

    public void reportMainApp(String eventName, String message, String url) {
        if (logCallback == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("event_name", eventName);
        bundle.putString("unit_id", unitId);
        bundle.putString("message", message);
        bundle.putString("url", url);
        logCallback.onAdLogging(bundle, adLocation.name());
    }

    public interface OnLoadBannerData {
        void loadAdSuccess(BannerData bannerData);

        void loadFacebookAdSuccess(BannerData bannerData);

        void loadAdFailed(MomentoError error);
    }
}
