/*
 * Models the popup states for a park place as a sealed hierarchy. Information and TooFar each
 * split by reward status into NotReceived, Received and DailyRewardDone, and a single
 * RewardAvailable state sits beside them. Every state carries the place info. The NotReceived
 * variants also implement PreReward, so callers can test by type for an unclaimed reward.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.AroundWalkBottomSheetExpandMode

sealed class Park : AroundWalkPlaceInfoPopUpState, IncludePlaceInfo {
    sealed class Information : Park() {
        data class NotReceived(
            override val placeInfo: UiAroundWalkPlaceInfo,
            val nearbyPlaceCount: Int,
        ) : Information(), PreReward

        data class Received(
            override val placeInfo: UiAroundWalkPlaceInfo,
            val nearbyPlaceCount: Int,
        ) : Information()

        class DailyRewardDone(
            override val placeInfo: UiAroundWalkPlaceInfo,
            val nearbyPlaceCount: Int,
            val dayRewardLimit: Int,
        ) : Information()
    }

    data class RewardAvailable(
        override val placeInfo: UiAroundWalkPlaceInfo
    ) : Park()

    sealed class TooFar : Park() {
        data class NotReceived(
            override val placeInfo: UiAroundWalkPlaceInfo
        ) : TooFar(), PreReward

        data class Received(
            override val placeInfo: UiAroundWalkPlaceInfo
        ) : TooFar()

        data class DailyRewardDone(
            override val placeInfo: UiAroundWalkPlaceInfo,
            val dayRewardLimit: Int,
        ) : TooFar()
    }

    /**
     * No subclass overrides this, so every park state opens the bottom sheet in NORMAL mode.
     */
    override val bottomSheetMode: AroundWalkBottomSheetExpandMode
        get() = AroundWalkBottomSheetExpandMode.NORMAL
}
