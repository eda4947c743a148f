/*
 * Caches mediation ad info per key together with a timestamp, and reports whether that timestamp
 * is still within a validity window. setAdInfo writes the info and the current epoch-milliseconds
 * string through AdLocalDataSource, each under its own key derived by MediationCacheKey.
 * getCacheState later reads that string back to decide between EMPTY, VALID and INVALID.
 */
package com.dalritix.dalritix.v2.data.repository.ad.local

import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.dalritix.dalritix.v2.util.CLog

internal class MediationCacheImpl(
    private val local: AdLocalDataSource = AdLocalDataSourceImpl()
) : MediationCache {
    override fun setAdInfo(key: String, adInfo: MediationAdInfo) {
        try {
            val currTime = System.currentTimeMillis().toString()
            local.saveAdInfo(MediationCacheKey.getMediationAdInfo(key), adInfo)
            local.saveLastCachedTime(MediationCacheKey.getLastCachedTime(key), currTime)
        } catch (e: Exception) {
            CLog.d("미디에이션 광고 정보 저장에 실패했습니다. ${e.message}")
        }
    }

    override fun getAdInfo(key: String): MediationAdInfo? {
        return local.getAdInfo(MediationCacheKey.getMediationAdInfo(key))
    }

    override fun getCacheState(
        key: String,
        validityTime: Long
    ): MediationCache.CacheState {
        val cachedTimeKey = MediationCacheKey.getLastCachedTime(key)
        // If no timestamp is stored, the result is EMPTY even when ad info itself exists.
        val lastCachedTime = local.getLastCachedTime(cachedTimeKey)
            ?: return MediationCache.CacheState.EMPTY

        return try {
            val lastCachedTimeLong = lastCachedTime.toLong()
            val currTime = System.currentTimeMillis()
            val elapsedTime = currTime - lastCachedTimeLong
            CLog.d("마지막 캐싱으로부터 지난 시간 : ${formatToMinuteAndSecond(elapsedTime)}")

            // Example: with the one-hour default, a stamp 20 minutes old gives an elapsed time of
            // 1,200,000 ms, which is below 3,600,000, so the state is VALID with 40 minutes left.
            if (elapsedTime < validityTime) {
                val nextResetTime = validityTime - elapsedTime
                CLog.d("다음 캐싱까지 남은 시간 : ${formatToMinuteAndSecond(nextResetTime)}")
                return MediationCache.CacheState.VALID
            }

            MediationCache.CacheState.INVALID
        } catch (e: Exception) {
            // A timestamp that does not parse as a number counts as INVALID rather than EMPTY.
            MediationCache.CacheState.INVALID
        }
    }

    private fun formatToMinuteAndSecond(millis: Long): String? {
        return runCatching {
            val seconds = millis / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return "%02d분 %02d초".format(minutes, remainingSeconds)
        }.getOrNull()
    }
}
