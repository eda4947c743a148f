// Stand-in for the AdMixer SDK (ad service, not served here): a native ad view that never fills;
// each load answers "no ad" (code -2) through its listener on the main thread.
package com.nasmedia.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.nasmedia.admixer.common.nativeads.NativeAdViewBinder;

public class NativeAdView extends FrameLayout {
    public static final int NO_AD = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo) {}

    public void setViewBinder(NativeAdViewBinder binder) {}

    public void setAdViewListener(AdListener listener) { this.listener = listener; }

    public void loadNativeAd() {
        startLoadTimeoutTimer();
        handler.post(() -> {
            AdListener l = listener;
            if (l != null) l.onFailedToReceiveAd(this, NO_AD, "No ad");
        });
    }

    public void stopLoad() { handler.removeCallbacksAndMessages(null); }

    protected void startLoadTimeoutTimer() {}

    public void onDestroy() {
        stopLoad();
        listener = null;
    }
}
