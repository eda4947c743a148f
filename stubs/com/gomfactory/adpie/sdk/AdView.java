// Stand-in for the AdPie SDK (ad service, not served here): a banner that never fills; each
// load answers AdPieError.NO_AD through its AdListener on the main thread.
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * This stub ignores every setter but setAdListener, while the AdPie SDK requests its banner for
 * the given slot id.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlotId(String slotId) {}

    public void setScaleUp(boolean scaleUp) {}

    public void setInRecyclerView(boolean inRecyclerView) {}

    public void setLandingEnabled(boolean landingEnabled) {}

    public void setAdLandingListener(AdLandingListener listener) {}

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdFailedToLoad(AdPieError.NO_AD);
        });
    }

    public void destroy() { adListener = null; }

    public interface AdLandingListener {
        void onAdLanding(String url);
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdClicked();
    }
}
