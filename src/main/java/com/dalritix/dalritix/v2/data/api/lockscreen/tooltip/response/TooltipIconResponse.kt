/*
 * Maps a JSON response body onto Gson data classes: TooltipIconResponse wraps an optional Result,
 * which groups top-info flags, two icon lists and a list of tooltip texts. Every property is
 * nullable, so a key absent from the JSON arrives as null and each value must be checked before
 * use.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TooltipIconResponse(
    @SerializedName("result")
    val result: Result?
) : BaseResponse() {

    /**
     * Property names differ from the JSON keys: checkBox feeds topInfo, upperLeft feeds
     * leftTooltip and upperRight feeds rightTooltip. Renaming a property leaves parsing unchanged,
     * but editing a SerializedName value stops that key from being read.
     */
    data class Result(
        @SerializedName("checkBox")
        val topInfo: TopInfoResponse?,
        @SerializedName("upperLeft")
        val leftTooltip: List<TopIconResponse>?,
        @SerializedName("upperRight")
        val rightTooltip: List<TopIconResponse>?,
        @SerializedName("tooltips")
        val tooltips: List<TooltipResponse>?,
        @SerializedName("exposeTooltipListHash")
        val exposeTooltipListHash: String?,
        @SerializedName("newsBrowser")
        val newsBrowser: String?
    )

    /**
     * Shared by both icon lists. landingUrl maps to url and imageUrl to logoUrl, while
     * colorImageUrl is kept separately as colorImgUrl. Dates and badge flags stay raw strings with
     * no parsing here.
     */
    data class TopIconResponse(
        @SerializedName("serviceId")
        val serviceId: Int?,
        @SerializedName("serviceName")
        val serviceName: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("landingUrl")
        val url: String?,
        @SerializedName("imageUrl")
        val logoUrl: String?,
        @SerializedName("colorImageUrl")
        val colorImgUrl: String?,
        @SerializedName("order")
        val order: Int?,
        @SerializedName("badgeType")
        val badgeType: String?,
        @SerializedName("badgeNumber")
        val badgeNumber: Int?,
        @SerializedName("badgeRetryView")
        val badgeRetryView: String?,
        @SerializedName("badgeViewYn")
        val badgeViewYn: String?,
        @SerializedName("startDate")
        val startDate: String?,
        @SerializedName("endDate")
        val endDate: String?,
        @SerializedName("webViewLink")
        val webViewLink: String?
    )

    /**
     * The JSON key content lands in tooltipWord, and the date and time bounds are kept as unparsed
     * strings.
     */
    data class TooltipResponse(
        @SerializedName("serviceId")
        val serviceId: Int?,
        @SerializedName("order")
        val order: Int?,
        @SerializedName("content")
        val tooltipWord: String?,
        @SerializedName("startDate")
        val startDate: String?,
        @SerializedName("endDate")
        val endDate: String?,
        @SerializedName("startTime")
        val startTime: String?,
        @SerializedName("endTime")
        val endTime: String?
    )

    /**
     * Holds three separate Boolean flags read from the checkBox key. Each is null rather than
     * false when its key is missing.
     */
    data class TopInfoResponse(
        @SerializedName("lineNewsV4")
        val lineNewsV4: Boolean?,
        @SerializedName("topIcon")
        val topIcon: Boolean?,
        @SerializedName("drawer")
        val drawer: Boolean?
    )

}
