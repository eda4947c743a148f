/*
 * Forwards each remote call to one of two service interfaces, both built lazily from
 * API.getRetrofitV3(). AroundWalkAPI serves place lookup and reward claiming, and
 * AroundWalkBusinessHospitalAPI serves the interest status read and write. The class holds no
 * state other than these two service objects. Each method returns the service response unchanged,
 * and nothing here catches exceptions, so any failure reaches the caller.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.remote

import com.dalritix.dalritix.v2.data.api.townwalk.AroundWalkAPI
import com.dalritix.dalritix.v2.data.api.townwalk.AroundWalkBusinessHospitalAPI
import com.dalritix.dalritix.v2.data.api.townwalk.request.PostAroundWalkReceiveRewardRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.request.PostHospitalInterestStatusRequestBody
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetAroundWalkPlaceResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetHospitalInterestStatusResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostAroundWalkReceiveRewardResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostHospitalInterestStatusResponse
import com.dalritix.util.network.api.API

class AroundWalkRemoteDataSourceImpl : AroundWalkRemoteDataSource {

    /**
     * Created on first access, so no service object is built until a place or reward call runs.
     */
    private val aroundWalkAPI: AroundWalkAPI by lazy {
        API.getRetrofitV3().create(AroundWalkAPI::class.java)
    }

    /**
     * Kept separate from aroundWalkAPI, but it is built from the same getRetrofitV3() source.
     */
    private val aroundWalkBusinessHospitalAPI: AroundWalkBusinessHospitalAPI by lazy {
        API.getRetrofitV3().create(AroundWalkBusinessHospitalAPI::class.java)
    }

    override suspend fun getAroundWalkPlaceInfo(
        bearerToken: String,
        latitude: Double,
        longitude: Double
    ): GetAroundWalkPlaceResponse {
        // The bearer token is passed as given, so the caller must add any scheme prefix the server
        // needs.
        return aroundWalkAPI.getAroundWalkPlaceInfo(
            token = bearerToken,
            latitude = latitude,
            longitude = longitude
        )
    }

    override suspend fun postAroundWalkReceiveReward(
        bearerToken: String,
        placeId: Int
    ): PostAroundWalkReceiveRewardResponse {
        // The place id is sent inside a request body here, whereas the interest calls pass it as a
        // separate argument.
        return aroundWalkAPI.postAroundWalkReceiveReward(
            token = bearerToken,
            body = PostAroundWalkReceiveRewardRequestBody(
                placeId = placeId
            )
        )
    }

    override suspend fun getHospitalInterestStatus(
        bearerToken: String,
        placeId: Int
    ): GetHospitalInterestStatusResponse {
        return aroundWalkBusinessHospitalAPI.getHospitalInterestStatus(
            token = bearerToken,
            placeId = placeId
        )
    }

    override suspend fun postHospitalInterestStatus(
        bearerToken: String,
        placeId: Int,
        interestStatus: Boolean
    ): PostHospitalInterestStatusResponse {
        // placeId travels as its own argument, while the interestStatus flag is sent in the body
        // as register.
        return aroundWalkBusinessHospitalAPI.postHospitalInterestStatus(
            token = bearerToken,
            placeId = placeId,
            body = PostHospitalInterestStatusRequestBody(
                register = interestStatus
            )
        )
    }
}
