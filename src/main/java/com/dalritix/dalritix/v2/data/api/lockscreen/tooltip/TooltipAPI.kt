/*
 * Retrofit service with two suspend GET calls for lockscreen tooltip data: a service list and an
 * icon tooltip, both keyed by a type path segment and a version query.
 */
package com.dalritix.dalritix.v2.data.api.lockscreen.tooltip

import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipIconResponse
import com.dalritix.dalritix.v2.data.api.lockscreen.tooltip.response.TooltipServiceResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TooltipAPI {
    @GET("lockscreen/{type}/list")
    suspend fun getTopIconServices(
        @Path(value = "type")
        type: String?,

        @Query(value = "version")
         version: String,
    ): TooltipServiceResponse

    /**
     * Uses the same type and version inputs as the list call, but requests the path without the
     * list suffix.
     */
    @GET("lockscreen/{type}")
    suspend fun getTopIconTooltip(
        @Path(value = "type")
        type: String?,

        @Query(value = "version")
         version: String,
    ): TooltipIconResponse
}
