/*
 * Adds a bid floor property to Nimbus banner requests and a factory that builds a banner request
 * with a floor read from preferences. The preference key depends on the ad position.
 */
package com.dalritix.dalritix.util.mediationad

import com.adsbynimbus.openrtb.request.Format
import com.adsbynimbus.request.NimbusRequest
import com.dalritix.preference.SSP

private const val NIMBUS_BIDFLOOR_SSP_KEY_PREFIX = "REMOTE_NIMBUS_BIDFLOOR_"
private const val NIMBUS_BIDFLOOR_DEFAULT = 0.30f

// The floor is cut down to two decimal places
var NimbusRequest.bannerFloor : Float
    get() = request.imp[0].banner?.bidfloor ?: 0f
    set(value) { request.imp[0].banner?.bidfloor = (value * 100).toInt()/100f }

fun NimbusRequest.Companion.forBannerAdWithBidFloor(position: String, format: Format) : NimbusRequest {
    // Position "top" reads key REMOTE_NIMBUS_BIDFLOOR_TOP, and 0.30 is passed as the default.
    val floor = SSP.getFloat("${NIMBUS_BIDFLOOR_SSP_KEY_PREFIX}${position.uppercase()}", NIMBUS_BIDFLOOR_DEFAULT)

    // The setter truncates rather than rounds, so a stored 0.347 becomes 0.34 on the first
    // impression's banner.
    return forBannerAd(position, format).apply { bannerFloor = floor }
}
