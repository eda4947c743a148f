package com.dalritix.mediation.ad.preload

import android.content.Context
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.data.repository.PreloadRepositoryImpl
import com.dalritix.mediation.domain.repository.PreloadRepository
import com.dalritix.mediation.utils.AdBundleExtensions.toBundle
import com.dalritix.mediation.utils.LogController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The [AdPreloadManager] requests a prioritized list of mediation ads for a given inventory id from the [PreloadRepository],
 * and then preloads the prioritized ad list using the [PreloadController].
 *
 */
class AdPreloadManager {

    /**
     * PreloadRepository 인스턴스
     */
    private val preloadRepository: PreloadRepository by lazy {
        PreloadRepositoryImpl()
    }

    /**
     * 광고를 프리로드함.
     *
     * @param context The context
     * @param inventoryId The inventory id
     * @param logger The event logger to track ad events
     */
    fun preloadAds(
        context: Context,
        inventoryId: String,
        logger: AdEventLogger,
    ) {
        // Each call starts a new main-thread scope that nothing here cancels, so the request
        // outlives the caller.
        CoroutineScope(Dispatchers.Main).launch {
            val result = preloadRepository.getPreloadAdsInfo(inventoryId)
            // Logger params are set from the response before preloading, so preload events carry
            // them.
            result.onSuccess { adsInfo ->
                logger.setParams(
                    adsInfo.toBundle(inventoryId)
                )
                PreloadController.preloadAds(context, adsInfo.ads, logger)
            }
            // A failed request is only logged; nothing is preloaded and the caller is not told.
            result.exceptionOrNull()?.let { e ->
                LogController.d(e.message)
            }
        }
    }

    /**
     * 프리로드된 광고 모두 삭제
     */
    fun clearPreloadedAds() {
        PreloadController.clearPreloadedAds()
    }

    /**
     * 만료된 광고만 삭제
     */
    fun clearExpiredAds() {
        PreloadController.clearExpiredAds()
    }
}
