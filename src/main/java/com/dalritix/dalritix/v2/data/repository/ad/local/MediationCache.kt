package com.dalritix.dalritix.v2.data.repository.ad.local

import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo

/**
 * [AdLocalDataSource]를 활용해 캐싱 기능을 지원하는 인터페이스
 */
interface MediationCache {
    fun setAdInfo(key: String, adInfo: MediationAdInfo)
    /**
     * Returns the stored info whatever its age. Use getCacheState to check freshness.
     */
    fun getAdInfo(key: String): MediationAdInfo?
    fun getCacheState(
        key: String,
        validityTime: Long = CACHE_VALIDITY_MILLIS
    ): CacheState

    /**
     * The constant is private, so a caller who wants another window must pass validityTime.
     */
    companion object {
        // 광고 정보 캐시 기준 시간(1시간)
        private const val CACHE_VALIDITY_MILLIS = 60 * 60 * 1000L
    }

    /**
     * - EMPTY: nudge ad info를 caching해 놓지 않았거나 cachedTime이 기록되지 않음
     * - VALID: 노출이 가능한 캐싱 유효기간 내
     * - INVALID: 다시 캐싱해야 함
     */
    enum class CacheState { EMPTY, VALID, INVALID }
}
