/*
 * Holds around-walk places in display order and derives counts and picks from that order. The
 * constructor sorts once into value, and every later property reads value. So the order of
 * unreceived first, then nearest, drives the nearest-place getters, and copy builds a freshly
 * sorted collection for a new location.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.AroundWalkPlaceInfo
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveState
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation

class UiAroundWalkPlaceInfoCollection(
    uiPlaceInfos: List<UiAroundWalkPlaceInfo>,
    val dayRewardLimit: Int
) {

    /**
     * Property initializers run top to bottom, so value must stay above rewardAvailablePlaces,
     * which reads it during construction.
     */
    val value = sortPlaceInfos(uiPlaceInfos)

    // Places whose reward is not yet received come first, then the nearest ones.
    private fun sortPlaceInfos(uiPlaceInfos: List<UiAroundWalkPlaceInfo>): List<UiAroundWalkPlaceInfo> {
        // false sorts before true, so unreceived places lead, and a missing distance counts as
        // Int.MAX_VALUE and sinks to the end. Example: received at 10, unreceived at null and
        // unreceived at 500 sort as 500, null, 10.
        return uiPlaceInfos.sortedWith(compareBy<UiAroundWalkPlaceInfo> { it.rewardReceiveState == RewardReceiveState.RECEIVED }
            .thenBy { it.pedometerInfo?.distance ?: Int.MAX_VALUE })
    }

    val nearByPlaceCount: Int by lazy { calcNearbyPlaceCount() }
    private fun calcNearbyPlaceCount(): Int {
        // Counts only unreceived places within 1000 inclusive; a place with no distance never
        // counts.
        return value.count {
            (it.pedometerInfo?.distance ?: Int.MAX_VALUE) <= NEAR_BY_PLACE_DISTANCE_STANDARD && it.rewardReceiveState == RewardReceiveState.NOT_RECEIVED
        }
    }

    val rewardAvailablePlaces: List<AroundWalkPlaceInfo> = calcRewardAvailablePlaces()
    private fun calcRewardAvailablePlaces(): List<AroundWalkPlaceInfo> {
        return filterRewardAvailablePlaces(value)
    }

    companion object {
        private const val NEAR_BY_PLACE_DISTANCE_STANDARD = 1000

        fun filterRewardAvailablePlaces(placesInfo: List<UiAroundWalkPlaceInfo>): List<AroundWalkPlaceInfo> {
            // Only rewardAvailable exactly true passes; both null and false are dropped.
            return placesInfo.filter { it.rewardAvailable == true }
                .map { it.aroundWalkPlaceInfo }
        }
    }

    val nearestRewardAvailableUiPlaceInfo: UiAroundWalkPlaceInfo?
        get() = value.firstOrNull { it.rewardAvailable == true }

    val nearestUiPlaceInfoIfRewardNotReceived: UiAroundWalkPlaceInfo?
        get() = value.firstOrNull()?.let {
            // Because sorting puts unreceived places first, a received head means every place is
            // received.
            when (it.rewardReceiveState) {
                RewardReceiveState.RECEIVED -> null
                RewardReceiveState.NOT_RECEIVED -> it
            }
        }

    fun copy(currentLocation: TownWalkLocation): UiAroundWalkPlaceInfoCollection? {
        // Null and default locations yield null; otherwise each item gets the new location and the
        // constructor re-sorts them.
        return when (currentLocation) {
            is NullLocation, is DefaultLocation -> null
            is NormalLocation -> UiAroundWalkPlaceInfoCollection(
                value.map { it.copy(currentLocation = currentLocation) },
                dayRewardLimit
            )
        }
    }
}
