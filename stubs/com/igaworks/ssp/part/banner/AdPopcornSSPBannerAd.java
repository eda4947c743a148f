// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): a banner view that never fills;
// each load answers SSPErrorCode.NO_AD through its listener on the main thread.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;

public class AdPopcornSSPBannerAd extends FrameLayout {
    private IBannerEventCallbackListener listener;
    private boolean stopped = false;

    public AdPopcornSSPBannerAd(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {}

    public void setAdSize(AdSize adSize) {}

    public void setBannerEventCallbackListener(IBannerEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        stopped = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            IBannerEventCallbackListener l = listener;
            if (l != null && !stopped) l.OnBannerAdReceiveFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No ad"));
        });
    }

    public void stopAd() { stopped = true; }
}
