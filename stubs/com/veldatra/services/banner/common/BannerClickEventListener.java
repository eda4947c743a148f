// Stand-in for the Momento ad SDK (ad service, not shipped here): banner click reports.
package com.veldatra.services.banner.common;

public interface BannerClickEventListener {
    void onAdClickTypeLog(BannerClickType type);
}
