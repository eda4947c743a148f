/*
 * Carries the voice info found under "result": an update time string, a download URL and an
 * optional list of plan sections that reuse the PlanData.Section type.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RunningVoiceInfoResponse(
    @SerializedName("result")
    val result: Result
): BaseResponse() {
    data class Result(
        @SerializedName("updatedAt")
        var updatedAt: String,

        @SerializedName("downloadUrl")
        var downloadUrl: String,

        @SerializedName("sections")
        var sections: List<PlanData.Section>? = null
    )
}
