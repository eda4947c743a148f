/*
 * Maps a Gson-read JSON reply for one day's food log into nested data classes: a date plus
 * breakfast, lunch, dinner and other slots.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareDailyFoodResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: Result? = null
): BaseResponse() {
    /**
     * Each meal slot is nullable on its own, so a day can leave any meal empty.
     */
    data class Result(
        @SerializedName("date")
        val date: String?,
        @SerializedName("breakfast")
        val breakfast: Info?,
        @SerializedName("lunch")
        val lunch: Info?,
        @SerializedName("dinner")
        val dinner: Info?,
        @SerializedName("other")
        val other: Info?
    ) {
        /**
         * Shared by all four slots. kcal is a Float, so fractional calories are kept.
         */
        data class Info(
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("kcal")
            val kcal: Float? = null
        )
    }
}
