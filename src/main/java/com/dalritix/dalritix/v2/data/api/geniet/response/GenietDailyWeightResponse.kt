/*
 * Models a response with a nullable code and a nullable list of results, each holding two nullable
 * strings.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class GenietDailyWeightResponse(
        val code: Int?,
        val result: List<Result>?
) : BaseResponse() {
    data class Result(
            val data: String?,
            val date: String?
    ) : BaseResponse()
}
