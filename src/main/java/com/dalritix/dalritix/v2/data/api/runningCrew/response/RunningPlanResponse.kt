/*
 * Wraps a single plan read from the "result" key, defaulting to null.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RunningPlanResponse(
    @SerializedName("result")
    var result: PlanData? = null
): BaseResponse()
