// Stand-in for the Kakao AdFit SDK (ad service, not served here): a banner that never fills;
// each load answers "no ad" (code 302) through its AdListener on the main thread.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    public static final int NO_AD = 302;

    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    private String clientId;

    public void setClientId(String clientId) { this.clientId = clientId; }

    public String getClientId() { return clientId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdFailed(NO_AD);
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { adListener = null; }
}
