/*
 * Retrofit service for team-walk push topics, stamps and rewards, plus a channel follow. Every
 * call passes its token in the Authorization header rather than as a query parameter. The header
 * parameter is nullable, and a null value makes Retrofit omit the header. The regular and
 * membership stamp calls decode into the same stamp model.
 */
package com.dalritix.util.network.api

import com.dalritix.util.network.model.DalritixChannelFollowData
import com.dalritix.util.network.model.TeamWalkMembershipPushTopicData
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.TeamWalkObtainableRewardData
import com.dalritix.util.network.model.TeamWalkPushTopicData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface TeamWalkAPI {

    @GET("teamwalk/subscription")
    suspend fun getPushTopicAsync(
        @Header("Authorization") accessToken: String?
    ): TeamWalkPushTopicData

    @GET("teamwalk/challenge/stamp")
    suspend fun getMyStampAsync(
        @Header("Authorization") accessToken: String?
    ): TeamWalkMyStampData

    @GET("teamwalk/memberships/subscription")
    suspend fun getMembershipPushTopicAsync(
        @Header("Authorization") accessToken: String?
    ): TeamWalkMembershipPushTopicData

    @GET("teamwalk/membership-challenges/stamp")
    suspend fun getMyMembershipStampAsync(
        @Header("Authorization") accessToken: String?
    ): TeamWalkMyStampData

    /**
     * Despite its get name, this is a POST that sends the achieved stamps as a single string in
     * the activeStamp form field.
     */
    @FormUrlEncoded
    @POST("teamwalk/challenge/possibleReward")
    suspend fun getObtainableRewardAsync(
        @Header("Authorization") accessToken: String?,
        @Field("activeStamp") achieveStampJsonString: String?
    ): TeamWalkObtainableRewardData

    /**
     * This is the only non-suspending call; it returns a Retrofit Call that the caller must
     * execute or enqueue itself.
     */
    @POST("dalritix-channel/follow")
    fun followDalriTixChannel(
        @Header("Authorization") token: String?
    ): Call<DalritixChannelFollowData>
}
