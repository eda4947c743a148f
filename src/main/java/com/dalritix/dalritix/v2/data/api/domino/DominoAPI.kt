/*
 * Retrofit interface for the stock endpoints: the user's interest stocks, line-trade stock details
 * and ID lists, and a token fetched from a URL the caller gives. Each call sends its Authorization
 * header value exactly as passed, and this code adds no prefix.
 */
package com.dalritix.dalritix.v2.data.api.domino

import com.dalritix.dalritix.v2.data.api.domino.response.DominoMonepleTokenResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockIdListResponse
import com.dalritix.dalritix.v2.data.api.domino.response.LineStockResponse
import com.dalritix.dalritix.v2.data.api.domino.response.MyStocksResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface DominoAPI {

    /**
     * Hits the same endpoint as getMyStocks but returns a Call, for callers that enqueue a
     * callback instead of using coroutines.
     */
    @GET("stocks/interests/profile")
    fun getMyStocksForCallback(@Header("Authorization") accessToken: String): Call<MyStocksResponse>

    @GET("stocks/interests/profile")
    suspend fun getMyStocks(@Header("Authorization") accessToken: String) : MyStocksResponse

    /**
     * isinCode fills the path segment, and Retrofit URL-encodes it.
     */
    @GET("stocks/line-trade/{isinCode}")
    suspend fun getLineStock(
        @Header("Authorization") accessToken: String,
        @Path("isinCode") isinCode: String
    ) : LineStockResponse


    /**
     * stockCountLimit is sent as the limit query parameter.
     */
    @GET("stocks/line-trade/list")
    suspend fun getLineStockIdList(
        @Header("Authorization") accessToken: String,
        @Query("limit") stockCountLimit: Int
    ) : LineStockIdListResponse

    @GET
    suspend fun getDominoMonepleToken(
        @Url serverUrl: String,
        @Header("Authorization") bearerToken: String
    ) : DominoMonepleTokenResponse
}
