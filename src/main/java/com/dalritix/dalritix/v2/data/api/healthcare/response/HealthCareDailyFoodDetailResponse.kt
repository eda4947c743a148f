/*
 * Describes the JSON reply for one day's food detail. Gson fills it through the SerializedName
 * keys: a code, plus a result that sorts food entries into breakfast, lunch, dinner and other
 * lists with a daily calorie total.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareDailyFoodDetailResponse(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("result") val result: Result? = null,
) : BaseResponse() {
    /**
     * The four meal lists are declared non-null with no default, unlike the nullable fields around
     * them, so callers read them without null checks.
     */
    data class Result(
        @SerializedName("breakfast") val breakfast: List<Info>,
        @SerializedName("lunch") val lunch: List<Info>,
        @SerializedName("dinner") val dinner: List<Info>,
        @SerializedName("other") val other: List<Info>,
        @SerializedName("dailyKcal") val dailyKcal: Float? = null,
    ) {
        /**
         * One food entry. Every field is nullable with a null default, so a key absent from the
         * JSON leaves that field null. Serving amount and unit come in two pairs, plain and
         * Kor-suffixed.
         */
        data class Info(
            @SerializedName("id") val id: Int? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("kcal") val kcal: Float? = null,
            @SerializedName("servingAmount") val servingAmount: Float? = null,
            @SerializedName("servingAmountKor") val servingAmountKor: Float? = null,
            @SerializedName("servingUnit") val servingUnit: String? = null,
            @SerializedName("servingUnitKor") val servingUnitKor: String? = null,
            @SerializedName("approved") val approved: Boolean? = null,
            @SerializedName("ratio") val ratio: Float? = null,
            @SerializedName("brandName") val brandName: String? = null
        )
    }
}
