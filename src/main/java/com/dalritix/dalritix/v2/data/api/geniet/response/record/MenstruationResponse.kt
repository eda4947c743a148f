package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of the period save (cycle, deleted and new periods) and of the next-period call (owner and dates).
 */
data class MenstruationResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: Result? = null
) : BaseResponse() {
    data class Result(
        val cycle: Int? = null,
        val period: Int? = null,
        val isAverage: Int? = null,
        val deleteList: List<String>? = null,
        val newMenstruation: List<NewMenstruation>? = null,
        val owner: String? = null,
        val startAt: String? = null,
        val endAt: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null
    )
}
