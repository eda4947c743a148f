// Stand-in for the Coupang Ads SDK (ad service, not served here): what a banner asks for.
package com.coupang.ads.viewmodels

import com.coupang.ads.config.AdsCreativeSize
import com.coupang.ads.config.AdsMode

data class AdsRequest(
    val placementId: String,
    val adsCreativeSize: AdsCreativeSize,
    val dataMode: AdsMode = AdsMode.AUTO,
    val affiliatePage: String? = null,
    val affiliatePlacement: String? = null,
    val puid: String? = null,
    val anonId: String? = null,
)
