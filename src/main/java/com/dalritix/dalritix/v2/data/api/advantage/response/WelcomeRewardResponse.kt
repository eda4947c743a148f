/*
 * Holds the welcome reward's point count parsed by Gson, extending BaseResponse; point may be
 * null.
 */
package com.dalritix.dalritix.v2.data.api.advantage.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class WelcomeRewardResponse(
    @SerializedName("point")
    val point: Int?,
) : BaseResponse()
