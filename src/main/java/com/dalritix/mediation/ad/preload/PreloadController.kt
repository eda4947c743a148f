package com.dalritix.mediation.ad.preload

import android.content.Context
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.utils.LogController
import java.util.concurrent.ConcurrentHashMap

/**
 * The [PreloadController] class controls all preloading operations.
 *
 * It uses PreloaderFactory to create preloaders that implement the
 * [AdPreloader] interface.
 */
object PreloadController {

    /**
     * 프리로드된 광고 캐시
     */
    val preloadCache: MutableMap<PreloadKey, PreloadEntry> by lazy {
        // Holds at most one entry per PreloadKey.from(config).
        ConcurrentHashMap()
    }

    /**
     * 사전 요청된 광고 캐시
     */
    private val preloadRequestCache: MutableMap<PreloadKey, PreloadRequest> by lazy {
        // Entries here are never removed, so precacheAd and isSupportPreload keep working after
        // ads are consumed or cleared.
        ConcurrentHashMap()
    }

    /**
     * 프리로드할 상위 광고 목록을 설정하고 프리로드 프로세스를 시작함.
     *
     * @param context The context to use for creating ad views.
     * @param ads The prioritized list of mediation ads to preload.
     * @param logger The event logger for ad tracking.
     */
    fun preloadAds(
        context: Context,
        ads: List<AdConfiguration>,
        logger: AdEventLogger,
    ) {
        LogController.d("프리로드 광고 목록 :\n${ads.joinToString(separator = "\n") { it.toString() }}")
        for (ad in ads) {
            // Each ad is preloaded on its own; a key that already has a fresh entry is skipped.
            preloadAd(context, ad, logger)
        }
    }

    /**
     * Preloads the ad again using the request stored for the ad configuration.
     * The ad must already been preloaded using [preloadAds] before calling this method.
     *
     * @param context The context to use for creating ad views.
     * @param config The ad configuration to preload the ad with.
     */
    fun precacheAd(
        context: Context,
        config: AdConfiguration,
    ) {
        val preloadKey = PreloadKey.from(config)
        val preloadRequest = preloadRequestCache[preloadKey]

        // Only keys preloaded earlier can be precached; the stored config and logger are used, not
        // the ones passed in.
        if (preloadRequest == null) {
            LogController.d("Precache not executed: $preloadKey has not been preloaded")
            return
        }

        preloadAd(context, preloadRequest.config, preloadRequest.eventLogger)
    }

    /**
     * Get the preloaded ad adapter based on the ad configuration.
     * Returns null if no preloaded ad exists for the configuration or it is not of type [T].
     *
     * @param config The ad configuration for preloading.
     *
     * @return The preloaded ad adapter if it exists, otherwise null.
     */
    inline fun <reified T : AdAdapter> consume(config: AdConfiguration): T? {
        // Expired entries are purged first, so an expired ad is never handed out.
        clearExpiredAds()
        val preloadKey = PreloadKey.from(config)
        // Removal means an entry is handed out once; if it is not a T, null is returned but the
        // entry is still gone.
        val cachedEntry = preloadCache.remove(preloadKey) ?: return null
        return cachedEntry.adapter as? T
    }

    /**
     * Clear all preloaded ads immediately.
     */
    fun clearPreloadedAds() {
        preloadCache.apply {
            values.forEach { entry ->
                entry.adapter.destroyAd()
            }
            clear()
        }
    }

    /**
     * Clear expired preloaded ads and their associated resources.
     */
    fun clearExpiredAds() {
        // filter copies the matches, so the map is not changed while being iterated.
        val expiredEntries = preloadCache.filter { it.value.hasExpired() }
        expiredEntries.forEach { (key, entry) ->
            preloadCache.remove(key)
            // Removed before being destroyed, so consume cannot pick up a destroyed adapter.
            entry.adapter.destroyAd()
        }
    }

    /**
     * 광고가 프리로드 지원 여부를 반환함.
     *
     * @return true if a preload request exists for the ad, otherwise false.
     */
    fun AdConfiguration.isSupportPreload(): Boolean {
        val cacheId = PreloadKey.from(this)
        // True once a preload was requested for the key, whether or not it succeeded.
        return preloadRequestCache.containsKey(cacheId)
    }

    /**
     * PreloaderFactory로 생성한 프리로더로 광고 구성을 기반으로 광고를 프리로드함.
     * 해당 광고의 프리로더를 만들 수 없으면 프로세스를 수행하지 않음.
     *
     * 해당 광고가 이미 프리로드된 경우, 이 메소드를 실행하지 않음.
     *
     * @param context Context whose application context is used to create the preloader
     * @param config Ad Configuration for preloading
     * @param logger Event logger for analytics
     */
    private fun preloadAd(
        context: Context,
        config: AdConfiguration,
        logger: AdEventLogger,
    ) {
        val applicationContext = context.applicationContext
        val preloadKey = PreloadKey.from(config)

        // 이미 프리로드된 광고가 있으면 실행하지 않음.
        val isPreloaded = preloadCache[preloadKey]?.hasExpired() == false
        if (isPreloaded) {
            LogController.d("Preload not executed: $preloadKey has already preloaded")
            return
        }

        // An expired entry is released before being replaced.
        preloadCache.remove(preloadKey)?.adapter?.destroyAd()
        // The request is recorded even if no preloader can be created.
        preloadRequestCache[preloadKey] = PreloadRequest(config, logger)
        var preloadedEntry: PreloadEntry? = null

        preloaderFactory.createPreloader(
            applicationContext,
            logger,
            config,
            object : PreloadCallback {
                override fun onSuccess(adapter: AdAdapter) {
                    // 로드 성공 시 별도 처리 없음
                }

                override fun onFailure(adError: AdError) {
                    // 해당 광고를 캐시에서 삭제하고 프리로드된 광고의 리소스를 해제한다.
                    LogController.d("Preload failure $preloadKey\n$adError")
                    // The request stays in preloadRequestCache, so precacheAd can still retry this
                    // key.
                    val failedEntry = preloadedEntry ?: return
                    if (preloadCache.remove(preloadKey, failedEntry)) failedEntry.adapter.destroyAd()
                }
            }
        ).onSuccess { preloadAdapter ->
            val entry = PreloadEntry(
                preloadAdapter,
                config.options.expirationTime,
            )
            preloadedEntry = entry
            preloadCache[preloadKey] = entry
            // The entry is stored before loading starts, so a failure callback can find and remove
            // it.
            preloadAdapter.preloadAd()
        }
    }

    private val preloaderFactory: PreloaderFactory by lazy {
        PreloaderFactory()
    }
}
