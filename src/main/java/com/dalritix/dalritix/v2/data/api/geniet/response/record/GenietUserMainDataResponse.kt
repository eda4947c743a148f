/*
 * Gson model of the user's main record data. result holds typePoint, which groups the dailyFood
 * and weight values. Every level is nullable, so readers must null-check each step.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.api.geniet.response.record.main.DailyFoodX
import com.dalritix.dalritix.v2.data.api.geniet.response.record.main.Weight
import com.google.gson.annotations.SerializedName

data class GenietUserMainDataResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("result")
    val result: Result? = null
) : BaseResponse() {
    data class Result(
        val typePoint: TypePoint? = null
    )

    data class TypePoint(
        val dailyFood: DailyFoodX? = null,
        val weight: Weight? = null
    )
}
