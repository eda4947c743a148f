/*
 * Decides whether a finished run met its last goal, records that result through finishRunningGoal
 * with the run's start and end dates, then returns it. Time goals compare the goal value with the
 * finish time. Distance goals ask getRemainingDistance. Every free or plan type records a miss.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

internal suspend fun RunningRepoImpl.checkGoalAchieve(
    lastGoal: Goal,
    finishTimeMillis: Long,
    startDate: DateTime,
    endDate: DateTime
): Boolean {
    return when (RunningType.toRunningType(lastGoal.type)) {
        is RunningType.TIME -> {
            val goalTimeMillis = lastGoal.goalValue.toLongOrNull() ?: 0L
            // Positive when the run finished short of the goal time, and zero or negative once it
            // reached or passed it.
            val deltaTimeMillis = goalTimeMillis - finishTimeMillis
            (deltaTimeMillis <= 2000L).also {
                finishRunningGoal(lastGoal.seq, it, startDate, endDate)
            }
        }

        is RunningType.DISTANCE -> {
            // The goal value is scaled by 1000 into metres, and an unparseable value becomes 0.0.
            val goalDistanceMeter = (lastGoal.goalValue.toDoubleOrNull()?.times(1000)) ?: 0.0
            val remainDistanceMeter = getRemainingDistance(
                goalSeq = lastGoal.seq,
                goalDistance = goalDistanceMeter
            )
            // A null remaining distance falls back to the whole goal, so the goal counts as
            // achieved only when it is 0.
            val curDistance =
                remainDistanceMeter ?: goalDistanceMeter
            (curDistance <= 0.0).also {
                finishRunningGoal(lastGoal.seq, it, startDate, endDate)
            }
        }

        is RunningType.FREE_TIME,
        is RunningType.FREE_DISTANCE,
        is RunningType.PLAN.STEP_WALK_SLOW,
        is RunningType.PLAN.STEP_WALK_FAST,
        is RunningType.PLAN.STEP_RUN_SHORT_3_MIN,
        is RunningType.PLAN.STEP_RUN_SHORT_5_MIN,
        is RunningType.PLAN.STEP_RUN_MIDDLE,
        is RunningType.PLAN.STEP_RUN_LONG,
        is RunningType.PLAN.PURPOSE_DIET,
        is RunningType.PLAN.PURPOSE_FITNESS,
        is RunningType.PLAN.PURPOSE_STRESS,
        is RunningType.PLAN.TIME_MORNING,
        is RunningType.PLAN.TIME_AFTERNOON,
        is RunningType.PLAN.TIME_NIGHT -> {
            finishRunningGoal(
                goalSeq = lastGoal.seq,
                isGoal = false,
                startDate = startDate,
                endDate = endDate
            )
            false
        }
    }
}
