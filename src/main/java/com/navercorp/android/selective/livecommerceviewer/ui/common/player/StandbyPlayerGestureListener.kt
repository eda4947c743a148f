package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import android.view.MotionEvent

import com.navercorp.android.selective.livecommerceviewer.ui.common.GestureDetectHelper

/**
 * 대기 플레이어 위젯의 스와이프 및 탭에 대한 사용자 액션 리스너
 */
class StandbyPlayerGestureListener internal constructor(
    private val controller: ShoppingLiveViewerPrismVideoViewController,
) : GestureDetectHelper.GestureDetectHelperListener {

    /**
     * The player view model is fetched on every gesture rather than cached, so each event goes to
     * whichever one the controller returns at that moment.
     */
    override fun onSingleTapConfirmed() {
        controller.playerViewModel.onStandbyPlayerSingleTabConfirmed()
    }

    override fun onSwipeRight(eventStart: MotionEvent, eventFinish: MotionEvent) {
        controller.playerViewModel.onStandbyPlayerSwipeRight()
    }
}
