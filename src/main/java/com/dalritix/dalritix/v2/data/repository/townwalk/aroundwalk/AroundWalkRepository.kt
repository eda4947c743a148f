/*
 * Declares the around-walk data operations: loading nearby places for a coordinate, claiming a
 * reward for a place, and reading or setting a hospital interest flag for a place. Each call
 * suspends, takes a bearer token and returns a pair of an optional result and an optional
 * ErrorResponse.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.aroundwalk

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkInfoBundle
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkRewardInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.HospitalInterestStatusBundle

interface AroundWalkRepository {

    suspend fun getAroundWalkPlaceInfo(
        bearerToken: String,
        latitude: Double,
        longitude: Double
    ): Pair<AroundWalkInfoBundle?, ErrorResponse?>

    suspend fun postAroundWalkReceiveReward(
        bearerToken: String,
        placeId: Int
    ): Pair<AroundWalkRewardInfo?, ErrorResponse?>

    suspend fun getHospitalInterestStatus(
        bearerToken: String,
        placeId: Int
    ): Pair<HospitalInterestStatusBundle?, ErrorResponse?>

    /**
     * interestStatus is the value sent; the returned bundle carries the status read back from the
     * response.
     */
    suspend fun postHospitalInterestStatus(
        bearerToken: String,
        placeId: Int,
        interestStatus: Boolean
    ): Pair<HospitalInterestStatusBundle?, ErrorResponse?>

}
