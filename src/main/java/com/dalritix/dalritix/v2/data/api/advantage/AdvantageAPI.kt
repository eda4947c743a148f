/*
 * Declares the Retrofit suspend endpoints for advantages: fetching the advantage categories,
 * fetching the cash badge count, and posting the welcome reward. Each call takes the caller's
 * Authorization value, and Retrofit leaves out a header whose value is null.
 */
package com.dalritix.dalritix.v2.data.api.advantage

import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCashBadgeCountResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.AdvantageCategoryResponse
import com.dalritix.dalritix.v2.data.api.advantage.response.WelcomeRewardResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface AdvantageAPI {
    @GET("advantages")
    suspend fun getAdvantages(
        @Header("Authorization") bearerToken: String?,
        @Header("device") device: String?
    ): AdvantageCategoryResponse

    @GET("advantages/cash-badges/count")
    suspend fun getAdvantageCashBadgeCount(
        @Header("Authorization") bearerToken: String?,
        @Header("device") device: String?
    ): AdvantageCashBadgeCountResponse

    /**
     * Unlike the two GET calls, this one sends no device header and no request body.
     */
    @POST("user/welcome-reward")
    suspend fun postWelcomeReward(
        @Header("Authorization") bearerToken: String?
    ): WelcomeRewardResponse
}
