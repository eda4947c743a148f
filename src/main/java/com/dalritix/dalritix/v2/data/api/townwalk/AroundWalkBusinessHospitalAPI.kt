/*
 * Reads and sets a user's interest in one place. Both calls share the same path, with placeId
 * filling the {placeId} segment. The GET returns the current status. The POST sends the register
 * flag in its body to change that status.
 */
package com.dalritix.dalritix.v2.data.api.townwalk

import com.dalritix.dalritix.v2.data.api.townwalk.request.PostHospitalInterestStatusRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetHospitalInterestStatusResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostHospitalInterestStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AroundWalkBusinessHospitalAPI {

    @GET("townwalk/place/{placeId}/interest")
    suspend fun getHospitalInterestStatus(
        @Header("Authorization") token: String,
        @Path("placeId") placeId: Int
    ): GetHospitalInterestStatusResponse

    @POST("townwalk/place/{placeId}/interest")
    suspend fun postHospitalInterestStatus(
        @Header("Authorization") token: String,
        @Path("placeId") placeId: Int,
        @Body body: PostHospitalInterestStatusRequestBody
    ): PostHospitalInterestStatusResponse
}
