/*
 * Settings contract covering a keyguard banner flag, the momentoUseGlide toggle, and a stored bid
 * floor.
 */
package com.dalritix.mediation.domain.repository

interface AdConfigurationCache {
    fun isBannerRequestAllowedOnKeyguard(): Boolean
    fun setBannerRequestOnKeyguard(enabled: Boolean)
    var momentoUseGlide: Boolean

    /**
     * Omitting the argument passes NIMBUS_DEFAULT_BID_FLOOR, 0.3, through to the implementation.
     */
    fun getNimbusBidFloor(defaultBidFloor: Float = NIMBUS_DEFAULT_BID_FLOOR): Float
    fun setNimbusBidFloor(bidFloor: Float)

    companion object {
        const val NIMBUS_DEFAULT_BID_FLOOR = 0.3f
    }
}
