/*
 * Reads the last goal entity from the repository, passing false as its only argument.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

internal suspend fun RunningPlanViewModel.lastGoal() =
    runningRepo.getLastGoalEntity(false)
