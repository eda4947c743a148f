package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Two Gson-mapped category lists; the JSON key "all" fills other, and either list or any of its
 * entries may be null.
 */
data class AdvantageCategoryResponse(
    @SerializedName("default") val default: List<CategoryResponse?>?,
    @SerializedName("all") val other: List<CategoryResponse?>?
) : BaseResponse()
