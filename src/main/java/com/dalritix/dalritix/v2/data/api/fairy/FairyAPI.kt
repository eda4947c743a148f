/*
 * Declares Retrofit suspend endpoints that read the fairy cash balance and transaction logs. Each
 * endpoint sends the caller's access token unchanged as the Authorization header.
 */
package com.dalritix.dalritix.v2.data.api.fairy

import com.dalritix.dalritix.v2.data.api.fairy.response.FairyCashResponse
import com.dalritix.dalritix.v2.data.api.fairy.response.TransactionResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FairyAPI {

    @GET("user/fairy/cash")
    suspend fun getFairyCash(
        @Header("Authorization") accessToken: String
    ): FairyCashResponse

    @GET("user/fairy/log")
    suspend fun getFairyLogs(
        @Header("Authorization") accessToken: String
    ): List<TransactionResponse>

    /**
     * The transactionId is placed into the path, so one call fetches a single transaction record.
     */
    @GET("user/fairy/{transactionId}")
    suspend fun getTransaction(
        @Header("Authorization") accessToken: String,
        @Path("transactionId") transactionId: String
    ): TransactionResponse

}
