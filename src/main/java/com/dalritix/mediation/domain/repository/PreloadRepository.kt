/*
 * Suspending read of PreloadAdsInfo for each inventory id, with the last value held in a mutable
 * nullable property.
 */
package com.dalritix.mediation.domain.repository

import com.dalritix.mediation.domain.model.PreloadAdsInfo

interface PreloadRepository {
    var cachedPreloadAdsInfo: PreloadAdsInfo?

    suspend fun getPreloadAdsInfo(inventoryId: String): Result<PreloadAdsInfo>
}
