/*
 * Gson maps a health condition reply into this type: a status code and an optional result with
 * emotion and contents text.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareConditionResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("result")
    val result: Result? = null,
) : BaseResponse() {
    data class Result(
        @SerializedName("emotion")
        val emotion: String? = null,
        @SerializedName("contents")
        val contents: String? = null
    )
}
