/*
 * Maps a nullable ad order response into the non-null EveryMainAdOrder model, filling each missing
 * field with a fixed default. toEveryMainAdOrder hands the nested setting to AdSetting. AdSetting
 * converts each of six named ad slots through AdSettingData, so a missing slot or timeout falls
 * back to EveryMainAdSettingData's default.
 */
package com.dalritix.dalritix.v2.data.api.everymain.model

import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdSetting
import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdSetting.EveryMainAdSettingData
import com.google.gson.annotations.SerializedName

data class EveryMainAdOrderResponse(
    val os: String?,
    val position: String?,
    val type: String?,
    val format: String?,
    val refresh: Int?,
    val timeout: Int?,
    val count: Int?,
    val setting: AdSetting?,
    val order: List<String>?
) {
    /**
     * Example: a response with timeout null and refresh 30 yields timeout 2000 and refreshSeconds
     * 30, and a null os becomes an empty string.
     */
    fun toEveryMainAdOrder(): EveryMainAdOrder {
        return EveryMainAdOrder(
            os = os ?: "",
            type = type ?: "",
            position = position ?: "",
            timeout = timeout ?: 2000,
            refreshSeconds = refresh ?: 0,
            adOrder = if (order.isNullOrEmpty()) {
                // Null and empty order lists both yield an empty ArrayList, so stringToAdTypeArray
                // only receives lists with at least one entry.
                ArrayList()
            } else {
                MediationBannerView.stringToAdTypeArray(order.toArrayList())
            },
            setting = if (setting != null) {
                setting.toEveryMainAdSetting()
            } else {
                // When the whole setting object is absent,
                // EveryMainAdSetting.getDefaultAdSetting() is used instead of the per-slot
                // conversion.
                EveryMainAdSetting.getDefaultAdSetting()
            }
        )
    }

    /**
     * SerializedName binds the upper-case JSON keys to these properties, and a slot absent from
     * the JSON stays null.
     */
    data class AdSetting(
        @SerializedName("BIZBOARD")
        val bizboard: AdSettingData?,
        @SerializedName("MOMENTO_NATIVE")
        val momentoNative: AdSettingData?,
        @SerializedName("ADPIE_NATIVE")
        val adPieNative: AdSettingData?,
        @SerializedName("ADMOB_NATIVE")
        val adMobNative: AdSettingData?,
        @SerializedName("ADMOB")
        val adMob: AdSettingData?,
        @SerializedName("MOMENTO_NATIVE_PERFORMENTO")
        val momentoNativePerformento: AdSettingData?
    ) {
        fun toEveryMainAdSetting(): EveryMainAdSetting {
            return EveryMainAdSetting(
                bizboard = bizboard?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData(),
                momentoNative = momentoNative?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData(),
                adPieNative = adPieNative?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData(),
                adMobNative = adMobNative?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData(),
                adMob = adMob?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData(),
                momentoNativePerformento = momentoNativePerformento?.toEveryMainAdSettingData() ?: EveryMainAdSettingData.getDefaultAdSettingData()
            )
        }

        data class AdSettingData(
            val timeout: Int?
        ) {
            fun toEveryMainAdSettingData(): EveryMainAdSettingData {
                return EveryMainAdSettingData(
                    timeout ?: EveryMainAdSettingData.getDefaultAdSettingData().timeout
                )
            }
        }
    }
}
