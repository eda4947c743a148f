/*
 * Gson model for the tooltip service reply, whose nullable result reuses the top-icon item type.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class TooltipServiceResponse(
    @SerializedName("result")
    val result: List<TooltipIconResponse.TopIconResponse>?
) : BaseResponse()
