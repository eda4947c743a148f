/*
 * Unlike the other fields here, point in Result is non-null and has no default.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse

data class GenietRandomPointResponse(
    val code: Int?,
    val result: Result?
) : BaseResponse() {
    data class Result(
        val point: Int
    ) : BaseResponse()
}
