// Stand-in for the Mobon ad SDK (ad service, not served here): banner callbacks.
package com.mobon.sdk.callback;

public interface iMobonBannerCallback {
    void onLoadedAdInfo(boolean isSuccess, String message);

    void onAdClicked();
}
