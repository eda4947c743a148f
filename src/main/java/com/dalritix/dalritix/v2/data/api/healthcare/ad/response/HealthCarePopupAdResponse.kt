/*
 * Gson model of the record popup ad response, whose settings object has one fixed field for the
 * MOMENTO_NATIVE_POPUP timeout. toPopupBottomAdInfo builds HealthCareAdInfo from the converted ad
 * order and that timeout.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.ad.response

import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.healthcare.HealthCareAdInfo
import com.google.gson.annotations.SerializedName

data class HealthCarePopupAdResponse(
    @SerializedName("result")
    val result: Result?
) : BaseResponse() {
    data class Result(
        @SerializedName("ads")
        val ads: ArrayList<String>?,
        @SerializedName("settings")
        val settings: AdSetting?
    ) {
        fun toAdOrderList(): ArrayList<AdType> {
            // An empty ads list is handled like null and returns a new empty list without calling
            // stringToAdTypeArray.
            val orderList = ads?.takeIf { it.isNotEmpty() }
            return if(orderList != null) {
                MediationBannerView.stringToAdTypeArray(orderList)
            } else {
                arrayListOf()
            }
        }

        data class AdSetting(
            @SerializedName("MOMENTO_NATIVE_POPUP")
            val momentoNativePopup: AdSettingData?,
        ) {
            data class AdSettingData(
                @SerializedName("timeout")
                val timeout: Int?,
            )

            /**
             * Unlike the tab bottom response, no default timeout is used. A null timeout leaves
             * the array empty; otherwise it holds exactly one MOMENTO_NATIVE_POPUP pair.
             */
            fun toAdTimeoutPairList(): Array<Pair<AdType, Int>> {
                val timeoutList = arrayListOf<Pair<AdType, Int>>()
                if (momentoNativePopup?.timeout != null) {
                    timeoutList.add(
                        Pair(
                            AdType.MOMENTO_NATIVE_POPUP,
                            momentoNativePopup.timeout
                        )
                    )
                }
                return timeoutList.toTypedArray()
            }
        }
    }

    /**
     * A null result or null settings falls back to an empty order or an empty timeout array.
     */
    fun toPopupBottomAdInfo(): HealthCareAdInfo {
        return HealthCareAdInfo(
            adOrder = this.result?.toAdOrderList() ?: arrayListOf(),
            adTimeout = this.result?.settings?.toAdTimeoutPairList() ?: arrayOf()
        )
    }
}
