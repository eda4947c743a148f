// Stand-in for the Mobon ad SDK (ad service, not served here): a banner that never fills; each
// load answers "no ad" through its callback on the main thread.
package com.mobon.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.mobon.sdk.callback.iMobonBannerCallback;

public class RectBannerView extends FrameLayout {
    private iMobonBannerCallback listener;

    public RectBannerView(Context context) {
        super(context);
    }

    public void setBannerUnitId(String unitId) {}

    public void setAdType(String adType) {}

    public void setExtractColor(boolean extractColor) {}

    public void setInterval(int seconds) {}

    public void setAdListener(iMobonBannerCallback listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            iMobonBannerCallback l = listener;
            if (l != null) l.onLoadedAdInfo(false, "No ad");
        });
    }

    public void destroyAd() { listener = null; }
}
