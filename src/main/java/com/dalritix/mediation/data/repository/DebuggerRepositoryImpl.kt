/*
 * Serves mediation orders cache-first: a cached order is returned directly, otherwise it is
 * fetched through the repository and stored before being returned. `fetchMediationOrderInfo` skips
 * the cache entirely and stores nothing, while `setMediationOrderInfo` writes to the cache without
 * fetching.
 */
package com.dalritix.mediation.data.repository

import com.dalritix.mediation.data.local.MediationCacheImpl
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.repository.DebuggerRepository
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.mediation.domain.repository.MediationRepository

/**
 * Each default argument builds a new instance per construction.
 */
internal class DebuggerRepositoryImpl(
    private val repository: MediationRepository = MediationRepositoryImpl(),
    private val local: MediationCache = MediationCacheImpl(),
) : DebuggerRepository {

    override suspend fun getMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo> {
        val cachedOrderInfo = local.getMediationOrderInfo(inventoryId)
        if (cachedOrderInfo.isSuccess) {
            // `getOrThrow` cannot throw here because the success was checked above.
            return Result.success(cachedOrderInfo.getOrThrow())
        }

        val result = fetchMediationOrderInfo(inventoryId = inventoryId)
        if (result.isSuccess) {
            val mediationOrderInfo = result.getOrThrow()
            local.setMediationOrderInfo(
                inventoryId = inventoryId,
                mediationOrderInfo = mediationOrderInfo,
            )
            return Result.success(mediationOrderInfo)
        }

        // The fetch failure's own cause is dropped and replaced with a generic order-info error.
        return Result.failure(MediationAdException(AdError.FailedToGetMediationOrderInfoError()))
    }

    override suspend fun setMediationOrderInfo(
        inventoryId: String,
        mediationOrderInfo: MediationOrderInfo,
    ) = local.setMediationOrderInfo(inventoryId, mediationOrderInfo)

    override suspend fun fetchMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo> =
        repository.fetchMediationOrderInfo(inventoryId)
}
