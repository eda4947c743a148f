// Stand-in for the Nimbus SDK (ad service, not served here): a banner request.
package com.adsbynimbus.request

import com.adsbynimbus.openrtb.request.BidRequest
import com.adsbynimbus.openrtb.request.Format

class NimbusRequest private constructor(
    @JvmField val position: String,
    @JvmField val request: BidRequest,
) {
    companion object {
        @JvmStatic
        fun forBannerAd(position: String, format: Format): NimbusRequest =
            NimbusRequest(position, BidRequest(BidRequest.Impression(BidRequest.Banner(format))))
    }
}
