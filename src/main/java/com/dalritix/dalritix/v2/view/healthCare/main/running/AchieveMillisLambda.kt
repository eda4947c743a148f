/*
 * Suspending lookup of the last running record's creation time for the goal's seq, in epoch
 * milliseconds, or null if absent.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

internal class AchieveMillisLambda(private val model: HealthCareRunningViewModel, private val lastGoal: Goal) : suspend () -> Long? {

    override suspend fun invoke(): Long? {
        return model.runningRepo.getLastRunningInfo(lastGoal.seq)?.created?.millis
    }
}
