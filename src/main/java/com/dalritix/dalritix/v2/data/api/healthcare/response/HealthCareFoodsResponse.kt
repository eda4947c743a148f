/*
 * Models a food list response: a status code plus a result holding items, a total count and a
 * cursor.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class HealthCareFoodsResponse (
    var code: Int? = null,
    var result: Result? = null,
) : BaseResponse() {
    /**
     * All fields have defaults, so an empty result can be built without arguments.
     */
    data class Result (
        var diets: List<HealthCareFoodItem> = emptyList(),
        var totalDietCounts : Int? = null,
        var nextCursor : String? = null
    )
}
