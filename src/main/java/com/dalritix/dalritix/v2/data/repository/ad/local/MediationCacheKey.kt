/*
 * Derives the two preference keys, for ad info and cache time, from one caller key.
 */
package com.dalritix.dalritix.v2.data.repository.ad.local

internal object MediationCacheKey {
    const val PREFIX = "nudge_mediation_"

    fun getMediationAdInfo(key: String) = "$PREFIX${key}_mediation_order_info"
    fun getLastCachedTime(key: String) = "$PREFIX${key}_last_cached_time"
}
