/*
 * Holds the parsed banner ad payload and turns it into an AdvantageAdInfo. The ads list becomes
 * the ordered ad types to try, and each settings key becomes an ad type paired with its timeout.
 * Both conversions go through MediationBannerView.stringToAdTypeArray, so which strings survive
 * depends on that method.
 */
package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo
import com.google.gson.annotations.SerializedName

data class AdvantageAdInfoResponse(
    @SerializedName("result") val result: Result?,
) : BaseResponse() {

    fun toAdvantageAdInfo(): AdvantageAdInfo {
        val settingsKeys = result?.settings?.keys ?: emptySet()
        val settingsKeysList = settingsKeys.toArrayList()

        val continuationAdTypes = result?.ads ?: arrayListOf()
        val continuationAdTypesList = MediationBannerView.stringToAdTypeArray(continuationAdTypes)

        // The timeout is looked up again by it.name, so an ad type whose name differs from its
        // settings key gets the default.
        val adTypeConfigs = MediationBannerView.stringToAdTypeArray(settingsKeysList).map {
            val mediationBannerType = it
            // Falls back to 2000 ms when no timeout is configured for this ad type
            val timeout = result?.settings?.get(it.name)?.timeout ?: 2000

            Pair(mediationBannerType, timeout)
        }

        return AdvantageAdInfo(
            ads = continuationAdTypesList,
            timeout = adTypeConfigs.toTypedArray()
        )
    }

    data class Result(
        @SerializedName("ads") val ads: ArrayList<String>?,
        @SerializedName("settings") val settings: Map<String, Timeout>?,
    )

    data class Timeout(
        @SerializedName("timeout") val timeout: Int?,
    )
}
