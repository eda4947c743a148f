/*
 * Gson model for navigation bar advertising data: a list of ad URL strings plus a settings map
 * from string keys to Timeout entries holding seconds.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class NaviBottomAdResponse(
    @SerializedName("result")
    val result: Result? // 냅바 광고 정보
) :BaseResponse(){
    data class Result(
        @SerializedName("ads")
        val ads: ArrayList<String>?, // 광고 url list.
        @SerializedName("settings")
        val settings: Map<String, Timeout>?, // 광고 정책
    )

    data class Timeout(
        @SerializedName("timeout")
        val timeout: Int?, // s
    )
}
