/*
 * Gson model of one day's food record. The result holds breakfast, lunch, dinner and other as
 * strings, and any of them may be null.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GenietGetDailyFoodResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: Result? = null
) : BaseResponse() {
    /**
     * This Result also extends BaseResponse, unlike the Result types of the other record answers.
     */
    data class Result(
        @SerializedName("breakfast")
        val breakfast: String? = null,
        @SerializedName("lunch")
        val lunch: String? = null,
        @SerializedName("dinner")
        val dinner: String? = null,
        @SerializedName("other")
        val other: String? = null
    ) : BaseResponse()
}
