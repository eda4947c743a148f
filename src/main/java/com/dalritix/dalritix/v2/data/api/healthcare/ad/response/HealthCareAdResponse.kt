/*
 * Gson model of the tab bottom ad response. It holds an ad order list and a map from ad type name
 * to timeout. toHealthCareAdInfo converts both to AdType values for HealthCareAdInfo.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.ad.response

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.google.gson.annotations.SerializedName

data class HealthCareAdResponse(
    @SerializedName("result")
    val result: Result?
) : BaseResponse() {
    data class Result(
        @SerializedName("ads")
        val ads: ArrayList<String>?,
        @SerializedName("settings")
        val settings: Map<String, Timeout>?
    )

    data class Timeout(
        @SerializedName("timeout")
        val timeout: Int?
    )

    /**
     * A null result or null lists give an empty order and empty timeouts. Timeout pairs come only
     * from the settings keys, so an ad listed in ads with no settings key gets no pair.
     */
    fun toHealthCareAdInfo(): HealthCareAdInfo {

        val timeoutInfosPair = this.result?.settings
        val adList = this.result?.ads ?: arrayListOf()

        val adTimeouts = timeoutInfosPair?.keys?.toArrayList() ?: arrayListOf()

        val adTimeoutPair = arrayListOf<Pair<AdType, Int>>()

        // Timeouts are taken from the ad types named in the settings, falling back to 2000
        MediationBannerView.stringToAdTypeArray(adTimeouts).forEach {
            adTimeoutPair.add(
                Pair(
                    first = it,
                    second = timeoutInfosPair?.get(it.name)?.timeout ?: 2000
                )
            )
        }

        return HealthCareAdInfo(
            adOrder = MediationBannerView.stringToAdTypeArray(adList),
            adTimeout = adTimeoutPair.toTypedArray()
        )
    }
}
