/*
 * Declares the contract for building park bottom-sheet views, one method per state: info, too-far
 * and reward-available, each returning a ready root view.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.park

import android.view.ViewGroup

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo

interface ParkBottomSheetViewProvider {
    fun getInfoReceivedView(placeInfo: UiAroundWalkPlaceInfo, nearbyPlaceNum: Int): ViewGroup
    fun getInfoNotReceivedView(placeInfo: UiAroundWalkPlaceInfo, nearbyPlaceNum: Int): ViewGroup
    fun getInfoDailyRewardDoneView(
        placeInfo: UiAroundWalkPlaceInfo,
        nearbyPlaceNum: Int,
        dayRewardLimit: Int
    ): ViewGroup

    fun getTooFarReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup
    fun getTooFarNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup
    fun getTooFarDailyRewardDoneView(
        placeInfo: UiAroundWalkPlaceInfo,
        dayRewardLimit: Int
    ): ViewGroup

    /**
     * The handler receives a completion callback to call when handling finishes; the default
     * implementation keeps the button unclickable until then.
     */
    fun getRewardAvailableView(
        placeInfo: UiAroundWalkPlaceInfo,
        onClickReceiveReward: ((() -> Unit) -> Unit)
    ): ViewGroup
}
