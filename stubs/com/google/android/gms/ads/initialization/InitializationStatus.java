// Stand-in for the Google Mobile Ads SDK (ad service, not served here): the adapters' states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
