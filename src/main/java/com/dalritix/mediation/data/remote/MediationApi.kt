/*
 * Declares the single Retrofit endpoint that returns the mediation order for an inventory, wrapped
 * in a Response so callers can inspect the HTTP status.
 */
package com.dalritix.mediation.data.remote

import com.dalritix.mediation.data.model.MediationOrderInfoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface MediationApi {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("mediation/inventories/{inventoryId}")
    suspend fun getMediationOrderInfo(
        @Path("inventoryId") inventoryId: String,
        @QueryMap queryParameters: Map<String, String>,
    ): Response<MediationOrderInfoResponse>
}
