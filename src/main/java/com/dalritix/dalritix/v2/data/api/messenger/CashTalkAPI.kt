/*
 * Declares Retrofit suspend calls for friend lookup, raffle history, keyguard skip status and
 * channel subscription sync, with each body parsed into the named model. Friend lookup and
 * keyguard calls send the token as an access_token query parameter, while the raffle and sync
 * calls take the full Authorization header value from the caller.
 */
package com.dalritix.dalritix.v2.data.api.messenger

import com.dalritix.dalritix.v2.data.api.messenger.model.CashTalkKeyguardStatusResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.CashTalkLuckyCashHistoryResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.FriendInfoResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CashTalkAPI {
    @GET("v1/friendNew/search")
    suspend fun getFriendInfo(
        @Query("access_token") access_token: String,
        @Query("type") type: String,
        @Query("id") id: String
    ): FriendInfoResponse

    @GET("v3/cashtalk-raffle/activity")
    suspend fun getLuckyCashHistory(
        @Header("Authorization") bearerToken: String
    ): CashTalkLuckyCashHistoryResponse


    @GET("v3/user/keyguard/can-skip")
    suspend fun getKeyguardStatus(
        @Query("access_token") accessToken: String
    ): CashTalkKeyguardStatusResponse

    /**
     * Returns the raw Response, so callers check the status code themselves; the other methods
     * throw HttpException on non-2xx replies.
     */
    @POST("teamwalk/business-channels/subscriptions/sync")
    suspend fun postCashTalkOfficialChannelSync(
        @Header("Authorization") token: String
    ): Response<ResponseBody>

}
