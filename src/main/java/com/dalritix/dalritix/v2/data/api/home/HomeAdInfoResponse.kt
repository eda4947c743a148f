/*
 * Turns the home ad JSON, which has a list of provider names and a map of timeout settings, into a
 * HomeAdInfo. Both the provider names and the settings keys are converted to ad types through
 * MediationBannerView.
 */
package com.dalritix.dalritix.v2.data.api.home

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.home.HomeAdInfo
import com.google.gson.annotations.SerializedName

data class HomeAdInfoResponse(
    @SerializedName("result")
    val result: Result?,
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

    fun toHomeAdInfo(): HomeAdInfo {
        val settings = result?.settings
        /**
         * The settings keys, not the ads list, decide which types get timeout pairs, and a null
         * result or null settings gives an empty list.
         */
        val adIdArray = result?.settings?.keys?.toArrayList() ?: arrayListOf()
        val timeoutMapArray = arrayListOf<Pair<MediationBannerView.AdType, Int>>()

        val providers =
            MediationBannerView.stringToAdTypeArray(result?.ads ?: arrayListOf())

        // Ad types without a configured timeout fall back to 2000
        MediationBannerView.stringToAdTypeArray(adIdArray).forEach {
            // The lookup uses the enum's name, so a key that differs from that name falls back to
            // 2000, and so does an entry with a null timeout.
            val timeout = settings?.get(it.name)?.timeout ?: 2000
            timeoutMapArray.add(Pair(it, timeout))
        }
        /**
         * The pairs keep the order of the converted settings keys.
         */
        val settingData = timeoutMapArray.toTypedArray()

        return HomeAdInfo(providers, settingData)
    }
}
