/*
 * Pairs a nullable code with an optional nested result that carries an integer water value.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCareWaterResponse(
    val code: Int?,
    val result: Result? = null
): BaseResponse() {
    data class Result(
        val water: Int? = null
    )
}
