/*
 * Serializable mediation-group response whose defaults let absent keys still decode, mapped into
 * two domain forms: the full order info, and a preload list triggered by screen. Both mappings
 * convert each order entry and drop any that throw.
 */
package com.dalritix.mediation.data.model

import com.dalritix.mediation.domain.model.MediationOrderInfo
import com.dalritix.mediation.domain.model.PreloadAdsInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class MediationOrderInfoResponse(
    val mediationGroupId: String = "",
    val project: String = "",
    val screen: String = "",
    val location: String = "",
    val backfill: BackfillResponse = BackfillResponse(),
    val order: List<AdConfigurationResponse> = emptyList(),
) {
    fun toMediationOrderInfo(): MediationOrderInfo {
        // The id is the entry's position in the raw list, so dropped entries leave gaps: if entry
        // 1 fails, the kept ids are "0" and "2".
        val orderInfos = order.mapIndexedNotNull { index, it ->
            runCatching { it.toAdConfiguration(index.toString()) }.getOrNull()
        }

        return MediationOrderInfo(
            mediationGroupId = mediationGroupId,
            project = project,
            screen = screen,
            location = location,
            backfill = backfill.toBackfill(),
            order = orderInfos
        )
    }

    fun toPreloadAdsInfo(): PreloadAdsInfo {
        val adConfigurations = order.mapNotNull {
            runCatching { it.toAdConfiguration("") }.getOrNull()
        }
        return PreloadAdsInfo(
            trigger = screen,
            ads = adConfigurations
        )
    }
}
