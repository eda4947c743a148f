// Stand-in for the Momento ad SDK (ad service, not shipped here): an Audience Network backfill banner that never fills; a load answers
// MomentoError.NO_FILL through its listener on the main thread.
package com.veldatra.services.banner.ads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.facebook.ads.AdSize;
import com.veldatra.services.banner.ads.model.FacebookAdData;
import com.veldatra.services.common.MomentoError;
import com.veldatra.services.mediation.MediationAdListener;

public class FacebookBannerAd {
    private MediationAdListener listener;

    public FacebookBannerAd(Context context, FacebookAdData data, AdSize adSize, String resource, MediationAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediationAdListener l = listener;
            if (l != null) l.onAdLoadFailed(MomentoError.NO_FILL);
        });
    }

    public View getAdView() { return null; }

    public void destroyAd() { listener = null; }
}
