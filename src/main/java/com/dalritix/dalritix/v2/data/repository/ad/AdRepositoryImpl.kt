/*
 * Fetches mediation ad info from a remote source and keeps info in a local cache by key. Each
 * remote request gets a platform tag and a random pick number added to its parameters.
 * getAdInfoIfExpired checks the key's cache state before fetching. Within this class the cache is
 * written only through saveAdInfo.
 */
package com.dalritix.dalritix.v2.data.repository.ad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.anyToRemoteResult
import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.dalritix.dalritix.v2.data.repository.ad.local.MediationCache
import com.dalritix.dalritix.v2.data.repository.ad.local.MediationCacheImpl
import com.dalritix.dalritix.v2.data.repository.ad.remote.AdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.ad.remote.AdRemoteDataSourceImpl
import java.security.SecureRandom

class AdRepositoryImpl: AdRepository {
    private val remoteDataSource: AdRemoteDataSource by lazy { AdRemoteDataSourceImpl() }
    private val local: MediationCache = MediationCacheImpl()

    override suspend fun getAdInfo(inventoryId: String, params: Map<String, String>): Pair<MediationAdInfo?, ErrorResponse?>? {
        return remoteDataSource.getAdInfo(inventoryId, addQuaryParams(params)).anyToRemoteResult { it?.toMediationAdInfo() }
    }

    override suspend fun getAdInfoIfExpired(
        key: String,
        inventoryId: String,
        params: Map<String, String>
    ): Pair<MediationAdInfo?, ErrorResponse?>? {
        // Null is returned with no network call when the cache state is VALID, and any other state
        // triggers a fetch.
        return when(isValidCacheState(key)) {
            true -> null
            else -> remoteDataSource.getAdInfo(inventoryId, addQuaryParams(params)).anyToRemoteResult { it?.toMediationAdInfo() }
        }
    }

    override fun saveAdInfo(key: String, adInfo: MediationAdInfo) {
        local.setAdInfo(key, adInfo)
    }

    override fun loadAdInfo(key: String): MediationAdInfo? {
        return local.getAdInfo(key)
    }

    private fun addQuaryParams(params: Map<String, String>): Map<String, String> {
        // The caller's map is copied, so it is left unchanged, and any existing platform or pick
        // entries are overwritten.
        return params.toMutableMap().apply {
            put("platform", "ANDROID")
            put("pick", getPickNumber().toString())
        }

    }

    private fun getPickNumber(): Int {
        // The result lies between 0 and 999 inclusive, and each call creates a new SecureRandom.
        return SecureRandom().nextInt(1000)
    }

    private fun isValidCacheState(key: String): Boolean {
        return local.getCacheState(key) == MediationCache.CacheState.VALID
    }
}
