// Stand-in for the AdPopcorn SSP SDK (ad service, not served here): native ad callbacks.
package com.igaworks.ssp.part.nativead.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface INativeAdEventCallbackListener {
    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(SSPErrorCode error);

    void onImpression();

    void onClicked();

    void onAdHidden();
}
