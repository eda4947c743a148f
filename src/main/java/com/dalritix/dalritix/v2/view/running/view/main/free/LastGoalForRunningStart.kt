/*
 * Runs the same repository query as lastGoalForCurrentRunning, with the false flag.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

suspend fun RunFreeViewModel.lastGoalForRunningStart(): Goal? =
    runningRepo.getLastGoalEntity(false)
