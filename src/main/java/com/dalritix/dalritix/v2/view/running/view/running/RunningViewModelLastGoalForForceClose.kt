/*
 * Returns the repository's last goal using getLastGoalEntity's default argument; null passes
 * through.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

internal suspend fun RunningViewModel.lastGoalForForceClose(): Goal? {
    return runningRepo.getLastGoalEntity()
}
