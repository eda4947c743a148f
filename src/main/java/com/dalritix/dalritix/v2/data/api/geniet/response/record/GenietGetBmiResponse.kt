/*
 * Gson model of the BMI answer: a code and a result holding bmi, height and weight, each null when
 * the field is missing.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GenietGetBmiResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: Result? = null
) : BaseResponse() {
    data class Result(
        val bmi: Double? = null,
        val height: Double? = null,
        val weight: Double? = null
    )
}
