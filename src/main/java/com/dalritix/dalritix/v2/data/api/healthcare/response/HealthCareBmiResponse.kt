/*
 * BMI response carrying a code and an optional result with height, weight, BMI, a range list and a
 * status that defaults to empty.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareBmiResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: Result? = null,
) : BaseResponse() {

    data class Result(
        val height: Double?,
        val weight: Double?,
        val bmi: Double?,
        val bmiRange: List<Float>,
        val bmiStatus: String = "",
    )
}
