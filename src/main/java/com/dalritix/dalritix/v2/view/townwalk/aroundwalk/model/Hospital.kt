/*
 * Closed set of popup states for a hospital place, so a `when` over them can be exhaustive; each
 * state carries its place info, and the two not-received states are also tagged PreReward.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.AroundWalkBottomSheetExpandMode

sealed class Hospital : AroundWalkPlaceInfoPopUpState, IncludePlaceInfo {
    /**
     * No state below overrides this, so every hospital popup opens its bottom sheet fully
     * expanded.
     */
    override val bottomSheetMode: AroundWalkBottomSheetExpandMode
        get() = AroundWalkBottomSheetExpandMode.FULLY_EXPAND

    data class DailyRewardDone(override val placeInfo: UiAroundWalkPlaceInfo, val dayRewardLimit: Int) :
        Hospital()

    sealed class Information : Hospital() {
        data class NotReceived(
            override val placeInfo: UiAroundWalkPlaceInfo,
            val nearbyPlaceCount: Int
        ) : Information(), PreReward
    }

    sealed class TooFar : Hospital() {
        data class NotReceived(override val placeInfo: UiAroundWalkPlaceInfo) : TooFar(), PreReward
    }

    data class RewardAvailable(override val placeInfo: UiAroundWalkPlaceInfo) : Hospital()
    data class Received(override val placeInfo: UiAroundWalkPlaceInfo) : Hospital()
}
