/*
 * Looks up the last stored info for the given goal, using its seq as the key.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

internal suspend fun RunningPlanViewModel.lastInfo(goal: Goal) =
    runningRepo.selectLastInfo(goal.seq)
