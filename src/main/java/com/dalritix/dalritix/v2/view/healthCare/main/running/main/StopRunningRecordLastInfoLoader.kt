/*
 * Looks up the last running info for the goal fixed at construction, keyed by that goal's seq, and
 * returns null whenever the repository does.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.Info

import kotlinx.coroutines.CoroutineScope

/**
 * 마지막 목표의 seq 로 마지막 러닝 정보를 읽어 온다.
 */
internal class StopRunningRecordLastInfoLoader(
    private val viewModel: RunMainViewModel,
    private val lastGoal: Goal,
) {
    suspend operator fun invoke(scope: CoroutineScope): Info? =
        viewModel.runningRepo.selectLastInfo(lastGoal.seq)
}
