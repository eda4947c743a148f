/*
 * Wraps plan entries read from either the "result" key or the "planList" key, defaulting to an
 * empty list.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RunningPlanListResponse(
    @SerializedName(alternate = ["planList"],value = "result")
    var result :List<PlanData> = emptyList()
): BaseResponse()
