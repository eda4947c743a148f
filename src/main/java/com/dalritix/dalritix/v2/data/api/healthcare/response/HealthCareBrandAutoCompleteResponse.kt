/*
 * Gson maps a brand autocomplete reply into this type: a status code plus a result holding a brand
 * list and a next cursor string.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareBrandAutoCompleteResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("result")
    var result: Result? = null
): BaseResponse() {
    data class Result(
        @SerializedName("brands")
        var brands: List<HealthCareBrandItem> = listOf(),
        @SerializedName("next_cursor")
        var nextCursor: String? = null
    )

    /**
     * Both fields are nullable, so callers must handle a brand without an id or Korean name.
     */
    data class HealthCareBrandItem(
        @SerializedName("brand_id")
        val id: Int?,
        @SerializedName("brand_name_kr")
        val name: String?
    )
}
