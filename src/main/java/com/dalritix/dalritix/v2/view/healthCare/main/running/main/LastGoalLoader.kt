/*
 * Fetches the last goal from the view model's running repository in a single suspend call, passing
 * a null result straight through.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

import kotlinx.coroutines.CoroutineScope

/**
 * 저장소에서 마지막 목표를 읽어 온다.
 */
internal class LastGoalLoader(private val viewModel: RunMainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope): Goal? =
        viewModel.runningRepo.getLastGoalEntity(false)
}
