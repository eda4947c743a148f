/*
 * Carries a status code and an optional nested result that holds a single nullable pee value.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCarePeeResponse(
    val code: Int?,
    val result: Result? = null
) : BaseResponse() {

    data class Result(
        val pee: Int? = null
    )
}
