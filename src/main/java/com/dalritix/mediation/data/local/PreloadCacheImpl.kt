/*
 * Caches serialized PreloadAdsInfo for each inventory id in SSP, together with the time it was
 * saved, and judges its freshness against a window the caller passes in. setPreloadAdsInfo writes
 * the JSON and timestamp under preload-specific keys, and getPreloadAdsInfo decodes that JSON into
 * a Result. Only the freshness check falls back to the timestamp that MediationCacheImpl stores,
 * so an inventory with no preload time of its own can still report VALID or INVALID from the
 * mediation save time.
 */
package com.dalritix.mediation.data.local

import com.dalritix.mediation.data.remote.ClientUtils
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.PreloadAdsInfo
import com.dalritix.mediation.domain.repository.PreloadCache
import com.dalritix.mediation.utils.LogController
import com.dalritix.mediation.utils.TimeFormatter
import com.dalritix.preference.SSP
import kotlinx.serialization.json.Json

internal class PreloadCacheImpl(
    private val jsonConverter: Json = ClientUtils.json,
) : PreloadCache {
    /**
     * Get current cached state
     */
    override fun getCacheState(
        inventoryId: String,
        validityTime: Long,
    ): PreloadCache.CacheState {
        // A timestamp kept before this cache had its own key is read from the shared one.
        val lastCachedTime = SSP.getString(MediationCacheKey.getPreloadLastCachedTime(inventoryId), null)
            ?: SSP.getString(MediationCacheKey.getLastCachedTime(inventoryId), null) ?: return PreloadCache.CacheState.EMPTY

        return try {
            val lastCacheTime = lastCachedTime.toLong()
            val timeDiff = System.currentTimeMillis() - lastCacheTime
            LogController.d("마지막 캐싱으로부터 지난 시간 : ${TimeFormatter.formatToMinuteAndSecond(timeDiff)}")
            // Elapsed time equal to validityTime is already stale. For example, a copy saved 30000
            // ms ago with validityTime 30000 is INVALID.
            if (timeDiff < validityTime) {
                LogController.d("다음 캐싱까지 남은 시간 : ${TimeFormatter.formatToMinuteAndSecond(validityTime - timeDiff)}")
                PreloadCache.CacheState.VALID
            } else {
                PreloadCache.CacheState.INVALID
            }
        } catch (exception: Exception) {
            // A non-numeric stored timestamp counts as stale rather than empty.
            PreloadCache.CacheState.INVALID
        }
    }

    /**
     * Sets preload Ads info to cache
     */
    override fun setPreloadAdsInfo(
        inventoryId: String,
        preloadAdsInfo: PreloadAdsInfo,
    ) {
        try {
            val preloadAdsInfoJson = jsonConverter.encodeToString(PreloadAdsInfo.serializer(), preloadAdsInfo)
            val cachedTime = System.currentTimeMillis().toString()
            // Once the preload timestamp key is written, later freshness checks for this inventory
            // stop consulting the shared mediation timestamp.
            SSP.edit()
                .putString(MediationCacheKey.getPreloadAdsInfo(inventoryId), preloadAdsInfoJson)
                .putString(MediationCacheKey.getPreloadLastCachedTime(inventoryId), cachedTime)
                .apply()
        } catch (exception: Exception) {
            // Encoding or write failures are only logged, and nothing reaches the caller.
            LogController.d("프리로드 광고 정보 저장에 실패했습니다. ${exception.message}")
        }
    }

    /**
     * Gets preload ads info from cache, or a failure if it is missing or deserialization fails
     */
    override fun getPreloadAdsInfo(inventoryId: String): Result<PreloadAdsInfo> {
        return try {
            val result = SSP.getString(MediationCacheKey.getPreloadAdsInfo(inventoryId), null)
                ?: throw MediationAdException(AdError.CachedPreloadAdsInfoNotFoundError())
            Result.success(jsonConverter.decodeFromString(PreloadAdsInfo.serializer(), result))
        } catch (e: Throwable) {
            // A missing entry and any decode error both come back as a failed Result.
            Result.failure(e)
        }
    }
}
