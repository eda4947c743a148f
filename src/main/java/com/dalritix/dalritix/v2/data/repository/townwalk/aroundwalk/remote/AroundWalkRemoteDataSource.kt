package com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk.remote

import com.dalritix.dalritix.v2.data.api.townwalk.response.GetAroundWalkPlaceResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.GetHospitalInterestStatusResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostAroundWalkReceiveRewardResponse
import com.dalritix.dalritix.v2.data.api.townwalk.response.PostHospitalInterestStatusResponse

/**
 * Suspending calls for nearby spawns and the hospital interest flag. No token is stored here, so
 * each call takes the caller's current bearer token.
 */
interface AroundWalkRemoteDataSource{
    // [GET] 주변 스폰 통신 함수
    suspend fun getAroundWalkPlaceInfo(
        bearerToken: String,
        latitude: Double,
        longitude: Double
    ): GetAroundWalkPlaceResponse

    //   [POST] 주변 스폰 보상 받기
    suspend fun postAroundWalkReceiveReward(
        bearerToken: String,
        placeId: Int
    ): PostAroundWalkReceiveRewardResponse

    // [GET] 치과/병원 관심 상태 조회 API 통신 함수
    suspend fun getHospitalInterestStatus(
        bearerToken: String,
        placeId: Int
    ): GetHospitalInterestStatusResponse

    // [POST] 치과/병원 관심 상태 API 통신 함수
    suspend fun postHospitalInterestStatus(
        bearerToken: String,
        placeId: Int,
        interestStatus: Boolean
    ): PostHospitalInterestStatusResponse
}
