// Stand-in for the Momento ad SDK (ad service, not shipped here): the WebView a banner's HTML plays in; it reports the page's events to the banner.
package com.veldatra.services.banner.ads.view;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import com.veldatra.services.banner.ads.model.BannerData;

public class WebViewPlay extends WebView {
    private SendEventAction sendEventAction;
    private BannerData bannerData;
    private long mediaTimeout;

    public WebViewPlay(Context context) {
        super(context);
    }

    public void setSendEventAction(SendEventAction action) { this.sendEventAction = action; }

    public void setBannerData(BannerData bannerData, long mediaTimeout) {
        this.bannerData = bannerData;
        this.mediaTimeout = mediaTimeout;
    }

    /** Passes an event of the page (such as "mmt_ad_impression") to the banner. */
    public void sendEvent(String action, Bundle bundle, String url, String message) {
        if (sendEventAction != null) sendEventAction.onSendEvent(action, bundle, url, message);
    }

    public interface SendEventAction {
        void onSendEvent(String action, Bundle bundle, String url, String message);
    }
}
