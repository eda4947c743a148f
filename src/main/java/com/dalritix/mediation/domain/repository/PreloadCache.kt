/*
 * Same shape as MediationCache, but for PreloadAdsInfo: get and set by inventory id plus a state
 * check.
 */
package com.dalritix.mediation.domain.repository

import com.dalritix.mediation.domain.model.PreloadAdsInfo

interface PreloadCache {
    fun getPreloadAdsInfo(inventoryId: String): Result<PreloadAdsInfo>

    fun setPreloadAdsInfo(
        inventoryId: String,
        preloadAdsInfo: PreloadAdsInfo,
    )

    /**
     * This is a separate type from MediationCache.CacheState, so values of the two are not
     * interchangeable.
     */
    enum class CacheState { EMPTY, VALID, INVALID }

    fun getCacheState(inventoryId: String, validityTime: Long = CACHE_VALIDITY_MILLIS): CacheState

    private companion object {
        /**
         * Also one hour (3,600,000 ms), kept apart from MediationCache's own constant.
         */
        const val CACHE_VALIDITY_MILLIS = 60 * 60 * 1000L
    }

}
