/*
 * Declares Retrofit suspend calls that add, update and look up friends, each authenticated by an
 * access_token value instead of a header. Add and update send form-encoded bodies, which
 * @FormUrlEncoded needs for their @Field parameters.
 */
package com.dalritix.dalritix.v2.data.api.messenger

import com.dalritix.dalritix.v2.data.api.messenger.model.FriendAddResponse
import com.dalritix.dalritix.v2.data.api.messenger.model.FriendInfoResponse
import com.dalritix.util.network.model.ReturnBoolean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface FriendV1API {

    @FormUrlEncoded
    @POST("friendNew/add")
    suspend fun postFriendAdd(
        @Field("access_token") access_token: String,
        @Field("friend") friend: String,
        @Field("type") type: String
    ): FriendAddResponse

    /**
     * Takes the same three fields as add, but sends them with PUT and gets back a ReturnBoolean
     * instead of a friend model.
     */
    @FormUrlEncoded
    @PUT("friendNew/update")
    suspend fun putFriendUpdate(
        @Field("access_token") access_token: String,
        @Field("friend") friend: String,
        @Field("type") type: String
    ): ReturnBoolean

    @GET("friendNew/search")
    suspend fun getFriendInfo(
        @Query("access_token") access_token: String,
        @Query("type") type: String,
        @Query("id") id: String
    ): FriendInfoResponse
}
