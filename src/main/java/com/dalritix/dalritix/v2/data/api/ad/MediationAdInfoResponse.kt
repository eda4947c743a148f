/*
 * Top-level Gson model of a mediation inventory response that holds backfill data and an ordered
 * list of ad entries. It maps to MediationAdInfo through each nested response's own converter.
 */
package com.dalritix.dalritix.v2.data.api.ad

import com.dalritix.dalritix.v2.data.model.ad.AdConfiguration
import com.dalritix.dalritix.v2.data.model.ad.BackfillInfo
import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.google.gson.annotations.SerializedName

data class MediationAdInfoResponse(
    @SerializedName("mediationGroupId") val mediationGroupId: String?,
    @SerializedName("project") val project: String?,
    @SerializedName("screen") val screen: String?,
    @SerializedName("location") val location: String?,
    @SerializedName("backfill") val backfill: BackfillResponse?,
    @SerializedName("order") val order: List<AdConfigurationResponse>?
) {
    /**
     * Entries whose conversion throws, such as one with an unknown supplier name, are skipped and
     * the rest keep their order. A null order becomes a list of one default AdConfiguration, but a
     * present list whose entries all fail becomes empty. Missing backfill becomes a default
     * BackfillInfo.
     */
    fun toMediationAdInfo(): MediationAdInfo {

        return MediationAdInfo(
            mediationGroupId = mediationGroupId ?: "",
            project = project ?: "",
            screen = screen ?: "",
            location = location ?: "",
            backfill = backfill?.toBackfillInfo() ?: BackfillInfo(),
            order = order?.mapNotNull { res -> runCatching { res.toAdConfiguration() }.getOrNull() }
                ?: listOf(AdConfiguration())
        )
    }
}
