/*
 * Synchronous store of MediationOrderInfo keyed by inventory id, plus a nullable API key. A state
 * check reports each entry as empty, valid or invalid.
 */
package com.dalritix.mediation.domain.repository

import com.dalritix.mediation.domain.model.MediationOrderInfo

interface MediationCache {
    var apiKey: String?

    fun getMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo>

    fun setMediationOrderInfo(
        inventoryId: String,
        mediationOrderInfo: MediationOrderInfo,
    )

    enum class CacheState { EMPTY, VALID, INVALID }

    fun getCacheState(inventoryId: String, validityTime: Long = CACHE_VALIDITY_MILLIS): CacheState

    private companion object {
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, one hour, which is getCacheState's default validityTime.
         */
        const val CACHE_VALIDITY_MILLIS = 60 * 60 * 1000L
    }

}
