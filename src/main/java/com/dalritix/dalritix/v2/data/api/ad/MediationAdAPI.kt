/*
 * Retrofit endpoint that fetches a mediation inventory by id; the id fills the path, and each map
 * entry becomes a query parameter.
 */
package com.dalritix.dalritix.v2.data.api.ad

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface MediationAdAPI {

    @GET("mediation/inventories/{inventoryId}")
    suspend fun getMediationAdInfo(
        @Path("inventoryId") inventoryId: String,
        @QueryMap queryParameters: Map<String, String>
    ): MediationAdInfoResponse
}
