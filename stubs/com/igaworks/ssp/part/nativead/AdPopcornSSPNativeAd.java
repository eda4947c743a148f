// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): a native ad view that never
// fills; each load answers SSPErrorCode.NO_AD through its listener on the main thread.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class AdPopcornSSPNativeAd extends FrameLayout {
    private INativeAdEventCallbackListener listener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {}

    public void setAdFitViewBinder(AdFitViewBinder binder) {}

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            INativeAdEventCallbackListener l = listener;
            if (l != null) l.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad"));
        });
    }

    public void destroy() { listener = null; }
}
