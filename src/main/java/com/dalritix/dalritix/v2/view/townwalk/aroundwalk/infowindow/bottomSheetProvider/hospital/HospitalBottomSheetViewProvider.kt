package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.hospital

import android.view.ViewGroup

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.UiAroundWalkPlaceInfo

/**
 * [HospitalBottomSheetViewProvider]
 *
 * 동네산책 병원 bottom sheet 의 하위 뷰들을 초기화 하고 반환한다. (infoWindowBottomSheet 에 포함되는 하위 뷰)
 */
interface HospitalBottomSheetViewProvider {

    /** bottom sheet 상태가 [AroundWalkPlaceState.INFO_NOT_RECEIVED] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    fun getInfoNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup

    /** bottom sheet 상태가 [AroundWalkPlaceState.TOO_FAR_DISTANCE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    fun getTooFarNotReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup

    /** bottom sheet 상태가 [AroundWalkPlaceState.RECEIVED] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    fun getReceivedView(placeInfo: UiAroundWalkPlaceInfo): ViewGroup

    /** bottom sheet 상태가 [AroundWalkPlaceState.REWARD_AVAILABLE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    fun getRewardAvailableView(placeInfo: UiAroundWalkPlaceInfo, onClickReceiveReward: (() -> Unit) -> Unit): ViewGroup

    /** bottom sheet 상태가 [AroundWalkPlaceState.DAILY_REWARD_DONE] 일때 placeInfoBottomSheet 의 bottom sheet 영역 반환 */
    fun getDailyRewardDoneView(placeInfo: UiAroundWalkPlaceInfo, dayRewardLimit: Int): ViewGroup
}
