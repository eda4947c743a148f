package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

/**
 * 재생시간 처리를 다시보기 뷰모델에 위임하는 콜백 클래스
 *
 * @param viewModel 다시보기 뷰모델입니다.
 * @param flag 뷰모델에 전달할 플래그입니다.
 * @param time 뷰모델에 전달할 시간 값입니다.
 * */
class DurationUpdateCallback(private val viewModel: ShoppingLiveViewerReplayViewModel, private val flag: Boolean, private val time: Long) : () -> Unit {

    override fun invoke() {
        applyDurationUpdate()
    }

    /** 재생시간을 갱신한다. */
    private fun applyDurationUpdate() {
        // Flag and time are fixed at construction, so a delayed run passes those values, not
        // current ones.
        this.viewModel.handleDelayedResult(this.flag, this.time)
    }

}
