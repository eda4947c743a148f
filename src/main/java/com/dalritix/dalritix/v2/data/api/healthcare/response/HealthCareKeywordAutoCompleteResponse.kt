/*
 * Carries a status code and a nested result of food items, a total count and a next cursor; the
 * defaults keep missing fields empty or null.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCareKeywordAutoCompleteResponse(
    var code: Int? = null,
    var result: Result? = null
) : BaseResponse() {

    data class Result(
        var foods: List<HealthCareFoodItem> = listOf(),
        var totalDietCounts: Int? = null,
        var nextCursor: String? = null
    )
}
