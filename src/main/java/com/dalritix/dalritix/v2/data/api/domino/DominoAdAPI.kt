/*
 * Retrofit suspend endpoints for the bottom banner ad settings on the main and stock detail
 * screens. A null version leaves out the query parameter.
 */
package com.dalritix.dalritix.v2.data.api.domino

import com.dalritix.dalritix.v2.data.api.domino.response.DominoAdInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DominoAdAPI {
    @GET("ad/banner/dominoHomeBottom")
    suspend fun getDominoMainBottomAdResponse(@Query("version") version: String?) : DominoAdInfoResponse

    @GET("ad/banner/dominoDetailBottom")
    suspend fun getDominoStockDetailBottomAdResponse(@Query("version") version: String?) : DominoAdInfoResponse
}
