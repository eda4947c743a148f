/*
 * Stores ad configuration values through SSP under fixed MediationCacheKey keys. Each setter
 * writes through an SSP edit ended by apply(), and each getter falls back to a default when
 * nothing is stored.
 */
package com.dalritix.mediation.data.local

import com.dalritix.mediation.domain.repository.AdConfigurationCache
import com.dalritix.preference.SSP

public class AdConfigurationCacheImpl : AdConfigurationCache {
    override fun setNimbusBidFloor(bidFloor: Float) {
        SSP.edit().put(MediationCacheKey.NIMBUS_BID_FLOOR, bidFloor).apply()
    }

    override fun getNimbusBidFloor(defaultBidFloor: Float): Float {
        return SSP.getFloat(MediationCacheKey.NIMBUS_BID_FLOOR, defaultBidFloor)
    }

    /**
     * Reads as false until a value has been saved.
     */
    override var momentoUseGlide: Boolean
        get() = SSP.getBoolean(MediationCacheKey.MOMENTO_USE_GLIDE, false)
        set(useGlide) {
        SSP.edit().put(MediationCacheKey.MOMENTO_USE_GLIDE, useGlide).apply()
        }

    override fun setBannerRequestOnKeyguard(enabled: Boolean) {
        SSP.edit().put(MediationCacheKey.BANNER_REQUEST_ON_KEYGUARD, enabled).apply()
    }

    /**
     * Banner requests on the keyguard are allowed by default until false is saved.
     */
    override fun isBannerRequestAllowedOnKeyguard(): Boolean {
        return SSP.getBoolean(MediationCacheKey.BANNER_REQUEST_ON_KEYGUARD, true)
    }
}
