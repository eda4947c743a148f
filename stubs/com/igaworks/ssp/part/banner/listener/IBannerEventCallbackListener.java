// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): a banner's load and click events.
package com.igaworks.ssp.part.banner.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IBannerEventCallbackListener {
    void OnBannerAdReceiveSuccess();

    void OnBannerAdReceiveFailed(SSPErrorCode error);

    void OnBannerAdClicked();
}
