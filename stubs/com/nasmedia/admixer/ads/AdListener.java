// Stand-in for the AdMixer SDK (ad service, not served here): ad callbacks.
package com.nasmedia.admixer.ads;

public interface AdListener {
    void onReceivedAd(Object adView);

    void onFailedToReceiveAd(Object adView, int code, String message);

    void onEventAd(Object adView, AdEvent event);
}
