package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.delegate

import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CollapsedToastMessageDelegate : CollapsedToastMessage {

    private var toastBottomSheetCallBack: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Set when a user drag starts. Cleared once the sheet settles expanded, half-expanded,
     * collapsed or hidden.
     */
    private var wasBottomSheetDragging = false

    /**
     * True once the sheet reached expanded or half-expanded. Hidden or collapsed clears it.
     */
    private var wasBottomSheetExpanded = false

    override fun getToastBottomSheetCallBack() = toastBottomSheetCallBack

    override fun initToastBottomSheetCallBack(
        getPlaceInfoPopUpState: () -> AroundWalkPlaceInfoPopUpState?,
        showToast: (message: Int) -> Unit
    ) {
        toastBottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 바텀시트 접기 안내 토스트 메시지 보여주는 조건
                // 1. BottomSheetBehavior.STATE_DRAGGING -> 바텀시트를 직접 내려야함
                // 2. BottomSheetBehavior.STATE_EXPANDED -> 바텀시트가 처음부터 완전히 펼쳐져야함
                // 3. BottomSheetBehavior.STATE_COLLAPSED -> 바텀시트 접는 동작이 최종적으로 완료되야함(애니메이션 완료)
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        wasBottomSheetDragging = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Reaching expanded ends any earlier drag, so only a drag that starts from
                        // this state can trigger the toast.
                        wasBottomSheetDragging = false
                        wasBottomSheetExpanded = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Fires only for expanded, then dragging, then collapsed. Settling is not
                        // handled. Both flags reset on every collapse, so one toast at most per
                        // drag-down.
                        val shouldShowToast = wasBottomSheetDragging && wasBottomSheetExpanded
                        wasBottomSheetDragging = false
                        wasBottomSheetExpanded = false
                        if (shouldShowToast) {
                            if (isToastShowCondition(getPlaceInfoPopUpState()))
                                showToast(R.string.around_walk_place_info_toast)
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        wasBottomSheetDragging = false
                        wasBottomSheetExpanded = false
                    }
                    // Half-expanded counts as opened, so dragging down from here also qualifies.
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        wasBottomSheetDragging = false
                        wasBottomSheetExpanded = true
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
    }

    /**
     * Only drops the reference. The callback is not detached from any sheet it was added to.
     */
    override fun clearToastBottomSheetCallBack() {
        toastBottomSheetCallBack = null
    }

    /**
     * No toast without a state, with no nearby place, or once the daily reward is done. Every
     * other state shows it.
     */
    private fun isToastShowCondition(popUpState: AroundWalkPlaceInfoPopUpState?): Boolean {
        return when (popUpState) {
            null ->
                false

            is AroundWalkPlaceInfoPopUpState.NoNearbyPlace ->
                false

            is Park.Information.DailyRewardDone ->
                false

            is Park.TooFar.DailyRewardDone ->
                false

            is Hospital.DailyRewardDone ->
                false

            else ->
                true
        }
    }

}
