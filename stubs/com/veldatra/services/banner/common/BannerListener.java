// Stand-in for the Momento ad SDK (ad service, not shipped here): banner callbacks.
package com.veldatra.services.banner.common;

import com.veldatra.services.common.MomentoError;

public interface BannerListener {
    void onAdLoaded();

    void onAdShowed();

    void onAdClicked(String requestId);

    void onAdFailed(MomentoError error);
}
