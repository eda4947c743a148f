/*
 * Pairs a domain place with the user's current location and derives the distance-based values the
 * around-walk popup needs. Pedometer info is resolved once, and only for a NormalLocation. Other
 * properties read straight through to the domain place. Reward availability, the too-far check and
 * the formatted distance all build on that one pedometer result.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkPlaceInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PedometerInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveState
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation

data class UiAroundWalkPlaceInfo(
    val currentLocation: TownWalkLocation,
    val aroundWalkPlaceInfo: AroundWalkPlaceInfo
) : CalcTooFarPlace {
    /**
     * This is fixed at construction, so a new location needs a new instance, for example through
     * copy.
     */
    val pedometerInfo: PedometerInfo? =
        when (currentLocation) {
            is NormalLocation -> aroundWalkPlaceInfo.getPedometerInfo(
                currentLocation.latitude,
                currentLocation.longitude
            )
            is DefaultLocation, is NullLocation -> null
        }

    val id: Int
        get() = aroundWalkPlaceInfo.id

    val title: String
        get() = aroundWalkPlaceInfo.title

    val reward: Int
        get() = aroundWalkPlaceInfo.reward

    val latitude: Double
        get() = aroundWalkPlaceInfo.latitude

    val longitude: Double
        get() = aroundWalkPlaceInfo.longitude

    val rewardReceiveState: RewardReceiveState
        get() = aroundWalkPlaceInfo.rewardReceiveState

    /**
     * Null without pedometer info. Otherwise it is true only inside the radius, inclusive, with
     * the reward not yet received; distance 50 with radius 50 gives true.
     */
    val rewardAvailable: Boolean?
        get() = pedometerInfo?.let { distanceInfo ->
            distanceInfo.distance <= aroundWalkPlaceInfo.rewardRadius &&
                    rewardReceiveState == RewardReceiveState.NOT_RECEIVED
        }

    val placeType: PlaceType
        get() = aroundWalkPlaceInfo.placeType

    val rewardRadius: Int
        get() = aroundWalkPlaceInfo.rewardRadius

    /**
     * A missing distance counts as 0, so an unknown location is never too far; a distance of
     * exactly 10000 gives false.
     */
    override val distanceInfoState: Boolean
        get() = (pedometerInfo?.distance ?: 0) < TOO_FAR_RADIUS

    /**
     * For example, 850 gives "850m" and 1500 gives "1.5km", using the default locale's decimal
     * separator, and no distance gives "0m".
     */
    fun getUnitFormattedDistance(): String =
        pedometerInfo?.let { pedometerInfo ->
            if (pedometerInfo.distance < 1000) "${pedometerInfo.distance}m"
            else "%.1fkm".format((pedometerInfo.distance / 1000.0))
        } ?: DEFAULT_RADIUS_UNIT

    companion object {
        private const val TOO_FAR_RADIUS = 10000
        private const val DEFAULT_RADIUS_UNIT = "0m"
    }
}
