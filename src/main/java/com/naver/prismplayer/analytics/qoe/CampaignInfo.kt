/*
 * Holds campaign entry details that Gson maps to short keys, and prints whichever of them are set.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 캠페인 정보
 */
data class CampaignInfo(
    @SerializedName("r")
    @Expose
    var referer: String? = null,
    @SerializedName("ep")
    @Expose
    var entryPoint: String? = null,
    @SerializedName("sti")
    @Expose
    var stmsId: String? = null
) {
    fun print(simple: Boolean = false) = printObject("CampaignInfo", simple) {
        // Each null field is skipped, so an unset value adds no line.
        referer?.let { print("referer: $it") }
        entryPoint?.let { print("entryPoint: $it") }
        stmsId?.let { print("stmsId: $it") }
    }
}
