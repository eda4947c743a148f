// Stand-in for the AdPie SDK (ad service, not served here): a native ad's assets.
package com.gomfactory.adpie.sdk.nativeads;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDescription();

    String getCallToAction();

    String getIconImageUrl();

    String getMainImageUrl();

    String getLink();

    List<String> getTrackingImpUrls();

    List<String> getTrackingClkUrls();
}
