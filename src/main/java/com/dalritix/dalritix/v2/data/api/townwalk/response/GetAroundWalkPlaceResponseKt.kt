/*
 * Converts GetAroundWalkPlaceResponse into domain AroundWalkPlaceInfo objects and fills each null
 * with a fixed default. A null placeList gives an empty list. A numeric code becomes the
 * reward-claim state. The type string plus the optional info become a place type. When either
 * helper returns null, the AroundWalkPlaceInfo NULL_REPLACE constants are used.
 */
package com.dalritix.dalritix.v2.data.api.townwalk.response

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkPlaceInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveState

fun GetAroundWalkPlaceResponse.toAroundWalkPlaceInfo() = placeList?.map {
    AroundWalkPlaceInfo(
        id = it.id ?: -1,
        title = it.title ?: "",
        reward = it.reward ?: -1,
        latitude = it.latitude ?: 0.0,
        longitude = it.longitude ?: 0.0,
        rewardReceiveState = getRewardReceiveStateByCode(it.rewardReceived) ?: AroundWalkPlaceInfo.NULL_REPLACE_REWARD_RECEIVE_STATE,
        rewardRadius = it.rewardRadius ?: 100,
        placeType = it.getPlaceType() ?: AroundWalkPlaceInfo.NULL_REPLACE_PLACE_TYPE
    )
} ?: listOf()

/**
 * 1 maps to RECEIVED and 0 to NOT_RECEIVED. Any other code, including null, returns null.
 */
private fun getRewardReceiveStateByCode(code: Int?) =
    if (code == 1) RewardReceiveState.RECEIVED else if (code == 0) RewardReceiveState.NOT_RECEIVED else null

private fun GetAroundWalkPlaceResponse.Place.getPlaceType(): PlaceType? {
    // Matching is exact and case-sensitive. Any type other than "PARK" or "HOSPITAL" returns null.
    return when (type) {
        "PARK" -> PlaceType.Park
        "HOSPITAL" -> {
            // A hospital without info gives null, so the caller uses the replacement place type.
            val it = info ?: return null
            PlaceType.Hospital(
                hospitalId = it.hpid ?: "",
                rating = it.rating ?: 0.0,
                totalReviewCount = it.totalReviews ?: 0,
                address = it.address ?: "",
                telephoneNumber = it.telephone ?: "",
                openTime = GetAroundWalkPlaceResponse.Place.Info.getOpeningLocalTimeByString(it.startTime),
                endTime = GetAroundWalkPlaceResponse.Place.Info.getOpeningLocalTimeByString(it.endTime),
                dayOfWeek = it.day ?: "",
                openStatus = it.status ?: ""
            )
        }
        else -> null
    }
}
