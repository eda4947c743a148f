// Stand-in for the Nimbus SDK (ad service, not served here): a banner request.
package com.adsbynimbus.request;

import com.adsbynimbus.openrtb.request.BidRequest;
import com.adsbynimbus.openrtb.request.Format;

public final class NimbusRequest {
    public final String position;
    public final BidRequest request;

    private NimbusRequest(String position, BidRequest request) {
        this.position = position;
        this.request = request;
    }

    /** The bid floor is set on the dashboard; the request itself is the same banner request. */
    public static NimbusRequest forBannerAdWithBidFloor(String position, Format format) {
        return forBannerAd(position, format);
    }

    public static NimbusRequest forBannerAd(String position, Format format) {
        return new NimbusRequest(position,
                new BidRequest(new BidRequest.Impression(new BidRequest.Banner(format))));
    }
}
