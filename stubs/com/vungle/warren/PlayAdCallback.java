// Stand-in for the Vungle SDK (ad service, not served here): play callbacks.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onAdViewed(String placementId);

    void onError(String placementId, VungleException exception);
}
