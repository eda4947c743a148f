// Stand-in for the Cauly SDK (ad service, not served here): a native (custom) ad that never fills;
// each request answers "no fill" (code 200) through its listener on the main thread.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;

public class CaulyCustomAd {
    private CaulyCustomAdListener listener;
    private final ArrayList<HashMap<String, Object>> adsList = new ArrayList<>();

    public CaulyCustomAd(Context context) {}

    public void setAdInfo(CaulyNativeAdInfo adInfo) {}

    public void setCustomAdListener(CaulyCustomAdListener listener) { this.listener = listener; }

    public void requestAdData(int count, int type) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CaulyCustomAdListener l = listener;
            if (l != null) l.onFailedAd(CaulyAdView.NO_FILLED_AD, "No filled AD");
        });
    }

    public ArrayList<HashMap<String, Object>> getAdsList() { return adsList; }

    public void sendImpressInform(String id) {}
}
