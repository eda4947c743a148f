/*
 * Carries food items, a total count and a next cursor at the top level, unlike the auto-complete
 * response, which nests them in a result.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCareSearchResultResponse(
    var diets: List<HealthCareFoodItem> = listOf(),
    var totalDietCounts: Int? = null,
    var nextCursor: String? = null
) : BaseResponse()
