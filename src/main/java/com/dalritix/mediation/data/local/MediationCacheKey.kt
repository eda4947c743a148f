package com.dalritix.mediation.data.local

/**
 * The key for mediation cache
 */
object MediationCacheKey {
    // SSP cache prefix
    const val PREFIX = "nudge_mediation_"
    /**
     * Every key starts with PREFIX. Per-inventory keys place the raw inventoryId between the
     * prefix and the suffix.
     */
    const val API_KEY = "${PREFIX}api_key"
    const val NIMBUS_BID_FLOOR = "${PREFIX}nimbus_bid_floor"
    const val MOMENTO_USE_GLIDE = "${PREFIX}momento_use_glide"
    const val BANNER_REQUEST_ON_KEYGUARD = "${PREFIX}banner_request_on_keyguard"

    fun getMediationOrderInfo(inventoryId: String): String {
        return "$PREFIX${inventoryId}_mediation_order_info"
    }

    /**
     * MediationCacheImpl's cache timestamp. PreloadCacheImpl reads it only when its own key holds
     * none, as for preload info saved under this shared key.
     */
    fun getLastCachedTime(inventoryId: String): String {
        return "$PREFIX${inventoryId}_last_cached_time"
    }

    fun getPreloadLastCachedTime(inventoryId: String): String {
        return "$PREFIX${inventoryId}_preload_last_cached_time"
    }

    fun getPreloadAdsInfo(inventoryId: String): String {
        return "$PREFIX${inventoryId}_preload_ads_info"
    }
}
