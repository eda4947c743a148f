// Stand-in for the Momento ad SDK (ad service, not shipped here): callbacks of a backfill network's banner.
package com.veldatra.services.mediation;

import com.veldatra.services.common.MomentoError;

public interface MediationAdListener {
    void onAdLoaded();

    void onAdImpression();

    void onAdLoadFailed(MomentoError error);

    void onAdClicked();
}
