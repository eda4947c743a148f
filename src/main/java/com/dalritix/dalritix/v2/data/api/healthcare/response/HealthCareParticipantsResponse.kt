/*
 * Carries a single participant count, read from the JSON key participants through Gson's
 * SerializedName.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareParticipantsResponse(
    @SerializedName("participants") val participants: Int
) : BaseResponse()
