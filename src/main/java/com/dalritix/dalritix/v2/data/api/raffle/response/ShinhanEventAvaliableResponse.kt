/*
 * Models the prize-availability reply: the BaseResponse fields plus a nullable result that Gson
 * fills from the matching JSON keys.
 */
package com.dalritix.dalritix.v2.data.api.raffle.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ShinhanEventAvaliableResponse(val result: Result?) : BaseResponse() {
    /**
     * Every field is nullable, so a key missing from the JSON leaves that field null. Note that
     * stock arrives as a String while price arrives as an Int.
     */
    data class Result(
        @SerializedName("status")      val status: String?,
        @SerializedName("redirectUrl") val redirectUrl: String?,
        @SerializedName("price")       val price: Int?,
        @SerializedName("stock")       val stock: String?,
        @SerializedName("iconUrl")     val iconUrl: String?
    )
}
