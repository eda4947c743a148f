package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * 재생시간 조회 요청 성공 응답을 로깅하고 단일 실행 헬퍼를 해제하는 클래스
 *
 * @param requestData 요청 데이터입니다.
 * @param viewModel 다시보기 뷰모델입니다.
 * */
class LogDurationRequest(val requestData: String, val viewModel: ShoppingLiveViewerReplayViewModel) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        logDurationRequest(p1)
    }

    private fun logDurationRequest(it: Unit) {
        ShoppingLiveViewerLogger.logDebug(
            ShoppingLiveViewerReplayViewModel.TAG,
            "API 응답(성공) : API = v1/broadcast/{id}/events/duration-time 데이터확인 - " + ShoppingLiveViewerReplayViewModel.TAG + " > requestDt() : \n(1) 요청데이터 : " + this.requestData
        )
        // The helper is cleared only on this success path, after logging; the Unit argument
        // carries no data.
        this.viewModel.setActionOnlyOneHelper(null)
    }
}
