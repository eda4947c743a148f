/*
 * Maps the Gson-parsed mediation ad response to the app's UnpaAdInfo model and fills every missing
 * field with a default. toUnpaAdInfo calls AdSetting.toUnpaAdSetting, which calls
 * AdSettingData.toUnpaAdSettingData. The private toAdOrderList turns the order strings into ad
 * types.
 */
package com.dalritix.dalritix.v2.data.api.unpa.response

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdInfo
import com.dalritix.dalritix.v2.data.model.unpa.UnpaAdSetting
import com.google.gson.annotations.SerializedName

data class UnpaAdInfoResponse(
    val os: String?,
    val position: String?,
    val type: String?,
    val format: String?,
    val refresh: Int?,
    val timeout: Int?,
    val count: Int?,
    val setting: AdSetting?,
    val order: List<String>?,
) {

    data class AdSetting(
        @SerializedName("MOMENTO_NATIVE24")
        val momentoNative24: AdSettingData?
    ) {
        data class AdSettingData(
            val timeout: Int?,
        ) {
            fun toUnpaAdSettingData(): UnpaAdSetting.UnpaAdSettingData {
                // A null timeout becomes 2000, the same default that toUnpaAdInfo uses.
                return UnpaAdSetting.UnpaAdSettingData(timeout = timeout ?: 2000)
            }
        }

        fun toUnpaAdSetting(): UnpaAdSetting {
            // When the momentoNative24 block is absent, the shared default settings are used
            // instead of null.
            return UnpaAdSetting(
                momentoNative24 = momentoNative24?.toUnpaAdSettingData()
                    ?: UnpaAdSetting.UnpaAdSettingData.getDefaultUnpaAdSettingData()
            )
        }
    }

    fun toUnpaAdInfo(): UnpaAdInfo {
        return UnpaAdInfo(
            position = position ?: "",
            type = type ?: "",
            timeout = timeout ?: 2000,
            adOrder = toAdOrderList(order),
            setting = setting?.toUnpaAdSetting() ?: UnpaAdSetting.getDefaultUnpaAdSetting()
        )
    }
}

/**
 * A null or empty order gives an empty list, never null. Otherwise stringToAdTypeArray does the
 * conversion.
 */
private fun toAdOrderList(order: List<String>?): ArrayList<MediationBannerView.AdType> {
    return if (!order.isNullOrEmpty()) {
        MediationBannerView.stringToAdTypeArray(order.toArrayList())
    } else {
        arrayListOf()
    }
}
