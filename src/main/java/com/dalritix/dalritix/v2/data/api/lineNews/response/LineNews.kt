/*
 * Gson model of the downloaded line news document. Result groups scheduled entries, news picks and
 * settings, and each nested class maps JSON keys through SerializedName, with every field
 * nullable.
 */
package com.dalritix.dalritix.v2.data.api.lineNews.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class LineNews (
    @SerializedName("result") val result : Result?,
): BaseResponse() {
    data class Result(
        @SerializedName("list") val list: ArrayList<List>?,
        @SerializedName("newspick") val newspick: ArrayList<Newspick>?,
        @SerializedName("setting") val setting : Setting?,
    )

    /**
     * This List shadows kotlin.collections.List inside LineNews, so ArrayList<List> in Result
     * holds these entries rather than nested lists, and code here must name the standard List by
     * its full name.
     */
    data class List(
        @SerializedName("endDate") val endDate: String?,
        @SerializedName("endHour") val endHour: Int?,
        @SerializedName("idx") val idx: String?,
        @SerializedName("order") val order: Int?,
        @SerializedName("startDate") val startDate: String?,
        @SerializedName("startHour") val startHour: Int?,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("url") val url: String?,
    )

    data class Newspick(
        @SerializedName("author") val author: String?,
        @SerializedName("imageUrl") val imageUrl:String?,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("url") val url: String?,
    )

    /**
     * Values are kept as received: newsPickViewYn stays a raw String and the rest raw Ints, with
     * no parsing or units applied here.
     */
    data class Setting(
        @SerializedName("newsPickViewYn") val newsPickViewYn: String?,
        @SerializedName("number") val number:Int?,
        @SerializedName("requestTime") val requestTime:Int?,
        @SerializedName("round") val round:Int?,
        @SerializedName("sendDataTime") val sendDataTime:Int?,
        @SerializedName("time") val time:Int?,
    )
}
