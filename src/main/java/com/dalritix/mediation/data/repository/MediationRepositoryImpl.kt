/*
 * Resolves mediation order info for an inventory through three tiers: the in-memory fields, the
 * local cache, then the remote API. Each successful lower-tier result is copied into the tiers
 * above it. Every lookup also launches a background cache-state check that can refetch the entry
 * without blocking the caller. fetchMediationOrderInfo runs the HTTP call on the IO dispatcher and
 * turns every outcome except cancellation into a Result.
 */
package com.dalritix.mediation.data.repository

import com.dalritix.mediation.data.local.MediationCacheImpl
import com.dalritix.mediation.data.model.ErrorResponse
import com.dalritix.mediation.data.model.MediationOrderInfoResponse
import com.dalritix.mediation.data.remote.ClientUtils
import com.dalritix.mediation.data.remote.MediationApi
import com.dalritix.mediation.data.remote.MediationNetworkClient
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.mediation.domain.repository.MediationRepository
import com.dalritix.mediation.utils.LogController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

internal class MediationRepositoryImpl(
    val remote: MediationApi = MediationNetworkClient.retrofitInstance.create(
        MediationApi::class.java,
    ),
    val local: MediationCache = MediationCacheImpl(),
) : MediationRepository {

    /**
     * Holds the info for cachedInventoryId only, so it may belong to a different inventory than
     * the one requested.
     */
    override var cachedMediationOrderInfo: MediationOrderInfo? = null

    // Inventory whose order info is held in cachedMediationOrderInfo.
    private var cachedInventoryId: String? = null

    override suspend fun getMediationOrderInfo(
        inventoryId: String,
    ): Result<MediationOrderInfo> {
        // The refresh is launched but not awaited, so this call can still return the old entry;
        // only later calls see refreshed data.
        checkAndRefreshCache(inventoryId)

        // The memory tier is used only when the ids match. For example, with "A" cached, a request
        // for "B" falls through to the local cache.
        cachedMediationOrderInfo?.takeIf { cachedInventoryId == inventoryId }?.let {
            LogController.d("MediationOrderInfo from memory cache")
            return Result.success(it)
        }

        // A local hit is promoted into memory before returning.
        local.getMediationOrderInfo(inventoryId).onSuccess {
            LogController.d("MediationOrderInfo from local cache")
            cachedInventoryId = inventoryId
            cachedMediationOrderInfo = it
            return Result.success(it)
        }

        // A network result is written to both the local cache and memory.
        fetchMediationOrderInfo(inventoryId).onSuccess {
            LogController.d("MediationOrderInfo from mediation api")
            local.setMediationOrderInfo(inventoryId, it)
            cachedInventoryId = inventoryId
            cachedMediationOrderInfo = it
            return Result.success(it)
        }

        // The underlying failure from the fetch is dropped here; callers only see this generic
        // error.
        return Result.failure(MediationAdException(AdError.FailedToGetMediationOrderInfoError()))
    }

    private fun checkAndRefreshCache(inventoryId: String) {
        // A fresh scope with its own SupervisorJob is not tied to the caller, so cancelling the
        // caller does not cancel the refresh.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            val state = local.getCacheState(inventoryId)
            LogController.d("Current cacheState : ${state.name}")

            // Only INVALID triggers a refetch; any other state leaves the caches untouched.
            if (state == MediationCache.CacheState.INVALID) {
                fetchMediationOrderInfo(inventoryId)
                    .onSuccess { info ->
                        local.setMediationOrderInfo(inventoryId, info)
                        cachedInventoryId = inventoryId
                        cachedMediationOrderInfo = info
                        LogController.d("Refresh cache successful for inventoryId=$inventoryId")
                    }
                    .onFailure { e ->
                        LogController.d("Refresh cache failed for inventoryId=$inventoryId: ${e.message}")
                    }
            }
        }
    }

    override suspend fun fetchMediationOrderInfo(
        inventoryId: String,
        queryParameters: Map<String, String>,
    ): Result<MediationOrderInfo> {
        val result: Result<MediationOrderInfoResponse> = withContext(Dispatchers.IO) {
            // Cancellation is rethrown; any other exception becomes a failed result
            try {
                val res = remote.getMediationOrderInfo(inventoryId, queryParameters)

                if (res.isSuccessful) {
                    // A successful response with a null body throws, and the generic catch below
                    // turns that into a failure.
                    Result.success(res.body() ?: throw ErrorResponse())
                } else {
                    val json = res.errorBody()?.string() ?: throw ErrorResponse()
                    // The error body is decoded into ErrorResponse, which is itself the failure; a
                    // decode error is caught below.
                    Result.failure(ClientUtils.json.decodeFromString<ErrorResponse>(json))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it reaches the coroutine instead of becoming a
                // failed result.
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        // mapCatching also turns a conversion exception into a failure.
        return result.mapCatching { it.toMediationOrderInfo() }
    }
}
