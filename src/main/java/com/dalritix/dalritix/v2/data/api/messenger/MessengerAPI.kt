/*
 * Declares Retrofit suspend calls for the ad mediation order and the unread count. Both send an
 * ndg-idp header that defaults to "cw". Because that default parameter comes first, callers must
 * pass accessToken by name to keep it.
 */
package com.dalritix.dalritix.v2.data.api.messenger

import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerAdOrderResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.MessengerUnreadCountResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface MessengerAPI {

    @GET("ad/mediation")
    suspend fun getAdOrder(
        @Header("ndg-idp") ndgIdp: String = "cw",
        @Header("Authorization") accessToken: String
    ): MessengerAdOrderResponse

    @GET("user/unread/count")
    suspend fun getUnreadCount(
        @Header("ndg-idp") ndgIdp: String = "cw",
        @Header("Authorization") accessToken: String
    ): MessengerUnreadCountResponse
}
