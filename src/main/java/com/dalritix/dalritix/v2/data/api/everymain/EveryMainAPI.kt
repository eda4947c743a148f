/*
 * Declares the Retrofit suspend endpoints that fetch the ad order list, the backfill list and the
 * keyguard status, each resolved against the Retrofit base URL.
 */
package com.dalritix.dalritix.v2.data.api.everymain

import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainAdOrderResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainBackFillResponse
import com.dalritix.dalritix.v2.data.api.everymain.model.EveryMainKeyguardResponse
import com.dalritix.dalritix.v2.util.ad.RandomPickNumber
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface EveryMainAPI {
    /**
     * The pick query defaults to a new RandomPickNumber.getPickNumber(1000) value on each call
     * unless the caller passes one.
     */
    @GET(".")
    suspend fun getAdOrder(
        @Query("os") os: String,
        @Query("version") appVersion: String,
        @Query("pick") pick: String = RandomPickNumber.getPickNumber(1000).toString()
    ): List<EveryMainAdOrderResponse>

    @GET("backfill")
    suspend fun getBackFillList(): List<EveryMainBackFillResponse>

    @GET("extern/key-guard")
    suspend fun getKeyguardStatus(
        @Header("Authorization") token: String?,
    ): EveryMainKeyguardResponse
}
