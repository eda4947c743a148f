/*
 * Declares remote fetching of mediation ad info, a fetch that is skipped while a key's cached
 * entry is valid, and keyed saving and loading of cached info.
 */
package com.dalritix.dalritix.v2.data.repository.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo

interface AdRepository {
    suspend fun getAdInfo(inventoryId: String, params: Map<String, String>): Pair<MediationAdInfo?, ErrorResponse?>?
    suspend fun getAdInfoIfExpired(
        key: String,
        inventoryId: String,
        params: Map<String, String>
    ): Pair<MediationAdInfo?, ErrorResponse?>?

    fun saveAdInfo(key: String, adInfo: MediationAdInfo)
    fun loadAdInfo(key: String): MediationAdInfo?
}
