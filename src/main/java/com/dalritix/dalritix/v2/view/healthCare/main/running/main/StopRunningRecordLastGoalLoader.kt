package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

import kotlinx.coroutines.CoroutineScope

/**
 * 러닝 기록 종료 시 저장소에서 마지막 목표를 읽어 온다.
 */
internal class StopRunningRecordLastGoalLoader(private val viewModel: RunMainViewModel) {
    /**
     * Same query as LastGoalLoader; the result may be null.
     */
    suspend operator fun invoke(scope: CoroutineScope): Goal? =
        viewModel.runningRepo.getLastGoalEntity(false)
}
