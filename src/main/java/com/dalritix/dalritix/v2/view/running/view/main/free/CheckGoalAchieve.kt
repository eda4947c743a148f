/*
 * Decides whether a finished run met its goal, based on the goal's running type, and records that
 * outcome through runningRepo.finishRunningGoal with the run's start and end dates before
 * returning it. Time goals are checked against the finish time. Distance goals are checked against
 * the remaining distance the repository reports.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

suspend fun RunFreeViewModel.checkGoalAchieve(
    goal: Goal,
    finishTimeMillis: Long,
    startDate: DateTime,
    endDate: DateTime
): Boolean =
    when (RunningType.toRunningType(goal.type)) {
        is RunningType.TIME -> {
            // Unparsable goalValue becomes 0, which counts as complete. Example: goal 1800000 with
            // finish 1900000 gives -100000 <= 0, so complete.
            val isComplete = (goal.goalValue.toLongOrNull() ?: 0L) - finishTimeMillis <= 0L
            runningRepo.finishRunningGoal(goal.seq, isComplete, startDate, endDate)
            isComplete
        }
        is RunningType.DISTANCE -> {
            // goalValue is divided by 1000 before the lookup; for example, "5000" becomes 5.0.
            val goalDistance = (goal.goalValue.toDoubleOrNull() ?: 0.0) / 1000
            // A null remaining distance falls back to the whole goal distance, so the run stays
            // incomplete unless that distance is 0 or less.
            val isComplete = (runningRepo.getRemainingDistance(goal.seq, goalDistance) ?: goalDistance) <= 0.0
            runningRepo.finishRunningGoal(goal.seq, isComplete, startDate, endDate)
            isComplete
        }
        is RunningType.FREE_TIME, is RunningType.FREE_DISTANCE,
        is RunningType.PLAN.STEP_WALK_SLOW, is RunningType.PLAN.STEP_WALK_FAST,
        is RunningType.PLAN.STEP_RUN_SHORT_3_MIN, is RunningType.PLAN.STEP_RUN_SHORT_5_MIN,
        is RunningType.PLAN.STEP_RUN_MIDDLE, is RunningType.PLAN.STEP_RUN_LONG,
        is RunningType.PLAN.PURPOSE_DIET, is RunningType.PLAN.PURPOSE_FITNESS, is RunningType.PLAN.PURPOSE_STRESS,
        is RunningType.PLAN.TIME_MORNING, is RunningType.PLAN.TIME_AFTERNOON, is RunningType.PLAN.TIME_NIGHT -> {
            // Free and plan types are stored as not complete, yet the function still returns true.
            runningRepo.finishRunningGoal(goal.seq, false, startDate, endDate)
            true
        }
    }
