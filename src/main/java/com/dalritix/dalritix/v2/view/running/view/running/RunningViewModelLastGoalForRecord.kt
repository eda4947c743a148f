/*
 * Returns the repository's last goal, calling getLastGoalEntity with false; null passes through.
 */
package com.dalritix.dalritix.v2.view.running.view.running

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

internal suspend fun RunningViewModel.lastGoalForRecord(): Goal? {
    return runningRepo.getLastGoalEntity(false)
}
