package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped badge counts; both fields are nullable and get their defaults in
 * toAdvantageCashBadgeCount.
 */
class AdvantageCashBadgeCountResponse(
    @SerializedName("count") val count: Int?,
    @SerializedName("rejectedCount") val rejectedCount: Int?
) : BaseResponse()
