/*
 * Suspending lookup of when the last running record for the goal's seq was created, or null when
 * there is no such record.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import org.joda.time.DateTime

internal class AchieveDateTimeLambda(private val model: HealthCareRunningViewModel, private val goal: Goal) : suspend () -> DateTime? {

    override suspend fun invoke(): DateTime? {
        return model.runningRepo.getLastRunningInfo(goal.seq)?.created
    }
}
