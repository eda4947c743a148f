/*
 * Fetches the last running info tied to a goal by querying the repository with that goal's seq.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.Info

/**
 * 마지막 러닝 정보 취득
 */
internal suspend fun RunFreeViewModel.selectLastInfo(lastGoal: Goal): Info? {
    return runningRepo.selectLastInfo(lastGoal.seq)
}
