package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.polling.ShoppingLiveViewerReplayPollingType

/**
 * 폴링 타입별 콜백을 수신 클래스에 위임하는 클래스
 *
 * @param viewModel 콜백을 받는 다시보기 뷰모델입니다.
 * */
class PollingTimeCallback(val viewModel: ShoppingLiveViewerReplayViewModel): Function1<ShoppingLiveViewerReplayPollingType, Unit> {

    override fun invoke(p1: ShoppingLiveViewerReplayPollingType) {
        onPollingTime(p1)
    }

    /** 폴링 콜백을 위임합니다. */
    fun onPollingTime(pollingType: ShoppingLiveViewerReplayPollingType) {
        // Every polling type is forwarded unfiltered; the view model decides what each type
        // triggers.
        this.viewModel.callBackAtPollingTime(pollingType)
    }
}
