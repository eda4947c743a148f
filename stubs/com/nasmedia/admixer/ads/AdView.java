// Stand-in for the AdMixer SDK (ad service, not served here): a banner view that never fills;
// each load answers "no ad" (code -2) through its listener on the main thread.
package com.nasmedia.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public static final int NO_AD = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo) {}

    public void setAdViewListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        startLoadTimeoutTimer();
        handler.post(() -> {
            AdListener l = listener;
            if (l != null) l.onFailedToReceiveAd(this, NO_AD, "No ad");
        });
    }

    public void showAd() {}

    public void stopLoad() { handler.removeCallbacksAndMessages(null); }

    protected void startLoadTimeoutTimer() {}

    public void onPause() {}

    public void onDestroy() {
        stopLoad();
        listener = null;
    }
}
