/*
 * Supplies preload ad info for an inventory id by trying an in-memory copy, then the local cache,
 * then the remote mediation API, and copies each lower-tier hit into the tiers above it. Each call
 * also launches a detached coroutine that reads the local cache state and, when it is INVALID,
 * refetches from the API and overwrites both caches. That coroutine and the caller share the
 * single in-memory entry. Remote calls run on Dispatchers.IO, and HTTP errors, empty bodies and
 * conversion failures all become failed Results.
 */
package com.dalritix.mediation.data.repository

import com.dalritix.mediation.data.local.PreloadCacheImpl
import com.dalritix.mediation.data.model.ErrorResponse
import com.dalritix.mediation.data.model.MediationOrderInfoResponse
import com.dalritix.mediation.data.remote.ClientUtils
import com.dalritix.mediation.data.remote.MediationApi
import com.dalritix.mediation.data.remote.MediationNetworkClient
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.PreloadAdsInfo
import com.dalritix.mediation.domain.repository.PreloadCache
import com.dalritix.mediation.domain.repository.PreloadRepository
import com.dalritix.mediation.utils.LogController
import com.dalritix.mediation.utils.RandomPickNumber.addPickNumber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both dependencies can be injected; the defaults build the Retrofit API and a PreloadCacheImpl.
 */
internal class PreloadRepositoryImpl(
    val remote: MediationApi = MediationNetworkClient.retrofitInstance.create(MediationApi::class.java),
    val local: PreloadCache = PreloadCacheImpl(),
) : PreloadRepository {

    /**
     * Holds one entry only; it counts as a hit just while cachedInventoryId equals the requested
     * id, so asking for another id falls through and replaces it.
     */
    override var cachedPreloadAdsInfo: PreloadAdsInfo? = null

    private var cachedInventoryId: String? = null

    override suspend fun getPreloadAdsInfo(inventoryId: String): Result<PreloadAdsInfo> {
        // 캐시 상태 체크 후 갱신 시도 (백그라운드)
        checkAndRefreshCache(inventoryId)

        // 우선순위 : 메모리 캐시 -> 로컬 캐시 -> 원격 API 호출

        // 메모리 캐시에서 가져오기
        cachedPreloadAdsInfo?.takeIf { cachedInventoryId == inventoryId }?.let { preloadAdsInfo ->
            LogController.d("PreloadAdsInfo from memory cache")
            // Returns without waiting for the refresh launched above, so a stale entry may be
            // served once before the background job replaces it.
            return Result.success(preloadAdsInfo)
        }

        // 로컬 캐시에서 가져오기
        local.getPreloadAdsInfo(inventoryId).onSuccess { preloadAdsInfo ->
            LogController.d("PreloadAdsInfo from local cache")

            // 메모리 캐시에 저장하기
            cachedInventoryId = inventoryId
            cachedPreloadAdsInfo = preloadAdsInfo

            return Result.success(preloadAdsInfo)
        }

        // 원격 API에서 가져오고 캐시에 저장하기
        fetchPreloadAdsInfo(inventoryId).onSuccess { preloadAdsInfo ->
            LogController.d("PreloadAdsInfo from mediation api")

            // 로컬 캐시에 저장하기
            local.setPreloadAdsInfo(inventoryId, preloadAdsInfo)

            // 메모리 캐시에 저장하기
            cachedInventoryId = inventoryId
            cachedPreloadAdsInfo = preloadAdsInfo

            return Result.success(preloadAdsInfo)
        }

        // Reached only when both the local lookup and the remote fetch failed; the underlying
        // error is not attached.
        return Result.failure(MediationAdException(AdError.FailedToGetPreloadAdsInfoError()))
    }

    /**
     * 캐시 상태 체크 및 갱신
     */
    private fun checkAndRefreshCache(inventoryId: String) {
        // A new scope is created on every call and never cancelled, so the refresh is not tied to
        // the caller's lifetime.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        scope.launch {
            // The cache state is read on the main dispatcher; only the API call inside
            // fetchPreloadAdsInfo moves to IO.
            val cacheState = local.getCacheState(inventoryId)
            LogController.d("Current cacheState : ${cacheState.name}")

            when(cacheState) {
                // Only INVALID triggers a refetch. Because the foreground path may also call the
                // API on a miss, one request can fetch the same id twice.
                PreloadCache.CacheState.INVALID -> fetchPreloadAdsInfo(inventoryId)
                    .onSuccess { preloadAdsInfo ->
                        // 로컬 캐시에 저장하기
                        local.setPreloadAdsInfo(inventoryId, preloadAdsInfo)
                        // 메모리 캐시에 저장하기
                        this@PreloadRepositoryImpl.cachedInventoryId = inventoryId
                        this@PreloadRepositoryImpl.cachedPreloadAdsInfo = preloadAdsInfo
                        LogController.d("Refresh cache successful for inventoryId=$inventoryId")
                    }
                    .onFailure { error ->
                        LogController.d("Refresh cache failed for inventoryId=$inventoryId: ${error.message}")
                    }
                else -> {
                    // INVALID 이외의 상태에서는 아무 작업도 하지 않음
                }
            }
        }
    }

    /**
     * 특정 inventoryId에 대한 PreloadAdsInfo 가져오기
     */
    private suspend fun fetchPreloadAdsInfo(
        inventoryId: String,
        queryParameters: Map<String, String> = mapOf("platform" to "ANDROID").addPickNumber()
    ): Result<PreloadAdsInfo> = withContext(Dispatchers.IO) {
        // 취소 예외는 다시 던지고, 그 외 예외는 실패 결과로 변환
        val result: Result<MediationOrderInfoResponse> = try {
            val response = remote.getMediationOrderInfo(inventoryId, queryParameters)
            if (response.isSuccessful) {
                // A successful response with no body throws ErrorResponse, which the catch below
                // turns into a failure.
                Result.success(response.body() ?: throw ErrorResponse())
            } else {
                val errorBody = response.errorBody()?.string() ?: throw ErrorResponse()
                // Error bodies are decoded as ErrorResponse JSON; a body that does not parse also
                // ends as a failure through the catch.
                val errorResponse = ClientUtils.json.decodeFromString<ErrorResponse>(errorBody)
                Result.failure(errorResponse)
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // failed fetch.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // runCatching turns an exception from toPreloadAdsInfo into a failed Result, so the method
        // itself does not throw it.
        result.fold(
            onSuccess = { mediationOrderInfoResponse ->
                runCatching { mediationOrderInfoResponse.toPreloadAdsInfo() }
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }
}
