/*
 * Caches a serialized MediationOrderInfo for each inventory id in SSP, together with the time it
 * was saved, and reports whether that copy is still fresh. setMediationOrderInfo writes the JSON
 * and a millisecond timestamp in one edit chain. getCacheState measures the age of that timestamp
 * against a validity window the caller passes in. getMediationOrderInfo decodes the JSON into a
 * Result. The API key is kept under a single global key rather than per inventory.
 */
package com.dalritix.mediation.data.local

import com.dalritix.mediation.data.remote.ClientUtils
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.mediation.utils.LogController
import com.dalritix.mediation.utils.TimeFormatter
import com.dalritix.preference.SSP
import kotlinx.serialization.json.Json

internal class MediationCacheImpl(
    private val jsonConverter: Json = ClientUtils.json,
) : MediationCache {
    /**
     * Get current cached state
     */
    override fun getCacheState(
        inventoryId: String,
        validityTime: Long,
    ): MediationCache.CacheState {
        // A missing timestamp means nothing was ever saved for this inventory, so the state is
        // EMPTY rather than INVALID.
        val lastCachedTime = SSP.getString(MediationCacheKey.getLastCachedTime(inventoryId), null) ?: return MediationCache.CacheState.EMPTY

        return try {
            val lastCacheTime = lastCachedTime.toLong()
            val timeDiff = System.currentTimeMillis() - lastCacheTime
            LogController.d("마지막 캐싱으로부터 지난 시간 : ${TimeFormatter.formatToMinuteAndSecond(timeDiff)}")
            // The comparison is strict: with validityTime 60000, a copy saved 59999 ms ago is
            // VALID, while one saved exactly 60000 ms ago is INVALID.
            if (timeDiff < validityTime) {
                LogController.d("다음 캐싱까지 남은 시간 : ${TimeFormatter.formatToMinuteAndSecond(validityTime - timeDiff)}")
                MediationCache.CacheState.VALID
            } else {
                MediationCache.CacheState.INVALID
            }
        } catch (exception: Exception) {
            // A stored timestamp that does not parse as a Long counts as stale, not empty.
            MediationCache.CacheState.INVALID
        }
    }

    /**
     * Sets mediation order info to cache
     */
    override fun setMediationOrderInfo(
        inventoryId: String,
        mediationOrderInfo: MediationOrderInfo,
    ) {
        try {
            val mediationOrderInfoJson = jsonConverter.encodeToString(MediationOrderInfo.serializer(), mediationOrderInfo)
            val cachedTime = System.currentTimeMillis().toString()
            // The order info and its timestamp are put in the same edit chain, so the time that
            // getCacheState reads is the one saved with this JSON.
            SSP.edit()
                .putString(MediationCacheKey.getMediationOrderInfo(inventoryId), mediationOrderInfoJson)
                .putString(MediationCacheKey.getLastCachedTime(inventoryId), cachedTime)
                .apply()
        } catch (exception: Exception) {
            // Encoding or write failures are only logged, and the caller gets no signal.
            LogController.d("미디에이션 광고 정보 저장에 실패했습니다. ${exception.message}")
        }
    }

    /**
     * Gets mediation order info from cache, or a failure if it is missing or deserialization fails
     */
    override fun getMediationOrderInfo(inventoryId: String): Result<MediationOrderInfo> {
        return try {
            val result =
                SSP.getString(MediationCacheKey.getMediationOrderInfo(inventoryId), null)
                    ?: throw MediationAdException(AdError.CachedMediationOrderInfoNotFoundError())
            Result.success(jsonConverter.decodeFromString(MediationOrderInfo.serializer(), result))
        } catch (e: Throwable) {
            // Catching Throwable turns both a missing entry (the MediationAdException above) and
            // any decode error into a failed Result instead of a thrown exception.
            Result.failure(e)
        }
    }

    /**
     * Get api key
     */
    override var apiKey: String?
        get() = SSP.getString(MediationCacheKey.API_KEY, null)
        set(apiKey) {
        SSP.edit().putString(MediationCacheKey.API_KEY, apiKey).apply()
        }
}
