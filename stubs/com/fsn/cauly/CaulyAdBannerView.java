// Stand-in for the Cauly SDK (ad service, not served here): a banner that never fills; each
// load answers "no fill" (code 200) through its listener on the main thread.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaulyAdBannerView extends FrameLayout {
    public static final int NO_FILLED_AD = 200;

    private CaulyAdBannerViewListener listener;

    public CaulyAdBannerView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {}

    public void setShowPreExpandableAd(boolean show) {}

    public void setAdViewListener(CaulyAdBannerViewListener listener) { this.listener = listener; }

    public void load(Context context, ViewGroup parent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CaulyAdBannerViewListener l = listener;
            if (l != null) l.onFailedToReceiveAd(this, NO_FILLED_AD, "No filled AD");
        });
    }

    public void show() {}

    public void onClickAd() {}

    public void destroy() { listener = null; }
}
