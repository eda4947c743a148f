/*
 * Defines a closed set of events for the around-walk map screen, so a `when` over AroundWalkEvent
 * can be exhaustive. Events with no data are singleton objects, and events with data are classes
 * holding their payload. Interest status events come as init, refresh and update pairs, each with
 * a success and a failure case keyed by placeId.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk

import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.RewardReceiveError
import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState

/**
 * 지도 이벤트
 */
sealed interface AroundWalkEvent {

    object TrackLocationToFollowModeEvent : AroundWalkEvent

    /**
     * Carries a no-argument lambda instead of data, and as a plain class two instances are equal
     * only when they are the same object.
     */
    class RewardReceiveEvent(
        val receiveFinishListener: () -> Unit
    ) : AroundWalkEvent

    class RewardReceiveSuccessEvent(
        val reward: Int,
        val placeId: Int,
        val placeType: PlaceType,
        val rewardRadius: Int,
        val todayRewardCount: Int,
        val dayRewardLimit: Int
    ) : AroundWalkEvent

    class RewardReceiveFailureEvent(
        val rewardReceiveError: RewardReceiveError
    ) : AroundWalkEvent

    class FakeGpsEvent(val state: FakeGpsState) : AroundWalkEvent

    /**
     * The data class makes two events with the same placeId and status equal.
     */
    data class InitInterestStatusSuccessEvent(
        val placeId: Int,
        val interestStatus: Boolean,
    ) : AroundWalkEvent

    data class InitInterestStatusFailureEvent(
        val placeId: Int,
        val interestStatus: Boolean,
    ) : AroundWalkEvent

    data class RefreshInterestStatusSuccessEvent(
        val placeId: Int,
        val interestStatus: Boolean,
    ) : AroundWalkEvent

    data class RefreshInterestStatusFailureEvent(
        val placeId: Int,
        val interestStatus: Boolean,
    ) : AroundWalkEvent

    data class UpdateInterestStatusSuccessEvent(
        val placeId: Int,
        val interestStatus: Boolean,
    ) : AroundWalkEvent

    /**
     * Unlike the other interest events, its flag is named rollBackInterestStatus.
     */
    data class UpdateInterestStatusFailureEvent(
        val placeId: Int,
        val rollBackInterestStatus: Boolean,
    ) : AroundWalkEvent

    object RefreshPlaceInfoEvent : AroundWalkEvent

    object GetAroundWalkPlaceInfoFailureEvent : AroundWalkEvent

    object ShowNearbyRewardAvailableMessageEvent : AroundWalkEvent

    object LocationPermissionRequestEvent : AroundWalkEvent

    object GpsInfoButtonClickEvent : AroundWalkEvent

    object InfoWindowShowEvent : AroundWalkEvent

    object InfoWindowHideEvent : AroundWalkEvent
}
