// Stand-in for the AdPie SDK (ad service, not served here): a native ad that never fills; each
// load answers AdPieError.NO_AD through its AdListener on the main thread.
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.gomfactory.adpie.sdk.nativeads.NativeAdView;

public class NativeAd {
    private AdListener adListener;

    public NativeAd(Context context, String slotId, Object viewBinder) {}

    public NativeAd(Context context, com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder viewBinder) {}

    public void setSlotId(String slotId) {}

    public void setSkipDownload(boolean skipDownload) {}

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdFailedToLoad(AdPieError.NO_AD);
        });
    }

    public void destroy() { adListener = null; }

    public interface AdListener {
        void onAdLoaded(NativeAdView nativeAdView);

        void onAdFailedToLoad(int errorCode);

        void onAdShown();

        void onAdClicked();
    }
}
