/*
 * Declares Retrofit suspend endpoints for walk places near a point. The GET sends latitude and
 * longitude as query parameters and returns the parsed place response. The POST claims a place's
 * reward with a body carrying its placeId. Both calls take the Authorization header value
 * ready-made from the caller.
 */
package com.dalritix.dalritix.v2.data.api.townwalk

import com.dalritix.dalritix.v2.data.api.townwalk.request.PostAroundWalkReceiveRewardRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetAroundWalkPlaceResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostAroundWalkReceiveRewardResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AroundWalkAPI {

    @GET("townwalk/place")
    suspend fun getAroundWalkPlaceInfo(
        @Header("Authorization") token: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): GetAroundWalkPlaceResponse

    @POST("townwalk/place/reward")
    suspend fun postAroundWalkReceiveReward(
        @Header("Authorization") token: String,
        @Body body: PostAroundWalkReceiveRewardRequestBody
    ): PostAroundWalkReceiveRewardResponse

}
