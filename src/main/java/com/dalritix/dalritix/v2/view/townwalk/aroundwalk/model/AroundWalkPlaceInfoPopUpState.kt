/*
 * Describes the place-info popup state, with each variant giving the bottom-sheet mode to apply.
 * Empty gives null and NoNearbyPlace gives NORMAL. A companion check decides whether a given state
 * offers a reward.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.AroundWalkBottomSheetExpandMode

sealed interface AroundWalkPlaceInfoPopUpState {

    val bottomSheetMode: AroundWalkBottomSheetExpandMode?

    object Empty : AroundWalkPlaceInfoPopUpState {
        override val bottomSheetMode: AroundWalkBottomSheetExpandMode? = null
    }

    object NoNearbyPlace : AroundWalkPlaceInfoPopUpState {
        override val bottomSheetMode: AroundWalkBottomSheetExpandMode? = AroundWalkBottomSheetExpandMode.NORMAL
    }

    companion object {
        /**
         * Only the RewardAvailable states of Park and Hospital count as offering a reward. A null
         * state and every other state return false.
         */
        fun isRewardAvailable(popUpState: AroundWalkPlaceInfoPopUpState?): Boolean {
            return when (popUpState) {
                null -> false
                is Park.RewardAvailable -> true
                is Hospital.RewardAvailable -> true
                else -> false
            }
        }
    }

}
