package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan

/**
 * 최근 러닝 플랜 조회 결과를 화면 이벤트로 전달한다.
 */
internal class RecentPlanLoadedHandler(private val viewModel: RunMainViewModel) {
    /**
     * Forwards the loaded list as the event payload without filtering it.
     */
    suspend operator fun invoke(list: ArrayList<RunningPlan>) {
        viewModel.viewEvent(RunMainViewModel.Event.SetRecentPlanData(list))
    }
}
