/*
 * Defines the two suspending network calls for tooltip data: one returns the icon tooltip response
 * and the other returns the tooltip service response.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.remote

import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipIconResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipServiceResponse

interface TooltipRemoteDataSource {
    suspend fun getTooltipInfo(): TooltipIconResponse
    suspend fun getTooltipServices(): TooltipServiceResponse
}
