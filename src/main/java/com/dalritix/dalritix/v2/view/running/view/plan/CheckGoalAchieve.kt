/*
 * Decides whether a finished run met its goal, records that result through the repository for the
 * given date range, and returns it. The goal's type picks the test, and every type other than time
 * and distance is recorded as not achieved.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

suspend fun checkGoalAchieve(goal: Goal, finishTimeMillis: Long, model: RunningPlanViewModel, startDate: DateTime, endDate: DateTime): Boolean {
    return when (RunningType.toRunningType(goal.type)) {
        is RunningType.TIME -> {
            //target is time
            val goalValue  = goal.goalValue.toLongOrNull() ?: 0L
            // A time goal is met when the finish time reaches the goal value. For example, a goal
            // of 1800000 and a finish of 1900000 gives -100000 <= 0, which is true. A goal value
            // that cannot be parsed becomes 0, so any non-negative finish time counts as met.
            val goalTimeValue = (goalValue - finishTimeMillis) <= 0

            model.runningRepo.finishRunningGoal(goal.seq, goalTimeValue, startDate, endDate)

            goalTimeValue
        }
        is RunningType.DISTANCE -> {
            //target is distance

            val goalValue  = goal.goalValue.toDoubleOrNull() ?: 0.0
            // For example, a goal value of 5000 becomes 5.0 before it is passed to the
            // remaining-distance query.
            val goalDistance = (goalValue)/1000

            // If the repository returns null, the whole goal distance counts as remaining, so the
            // goal is met only when goalDistance is 0 or less.
            val restDistance = model.runningRepo.getRemainingDistance(goal.seq, goalDistance) ?: goalDistance
            val goalDistanceValue = (restDistance)<=0.0

            model.runningRepo.finishRunningGoal(goal.seq, goalDistanceValue, startDate, endDate)

            goalDistanceValue
        }
        is RunningType.FREE_TIME, is RunningType.FREE_DISTANCE, is RunningType.PLAN.STEP_WALK_SLOW, is RunningType.PLAN.STEP_WALK_FAST, is RunningType.PLAN.STEP_RUN_SHORT_3_MIN,
        is RunningType.PLAN.STEP_RUN_SHORT_5_MIN, is RunningType.PLAN.STEP_RUN_MIDDLE, is RunningType.PLAN.STEP_RUN_LONG, is RunningType.PLAN.PURPOSE_DIET, is RunningType.PLAN.PURPOSE_FITNESS,
        is RunningType.PLAN.PURPOSE_STRESS, is RunningType.PLAN.TIME_MORNING, is RunningType.PLAN.TIME_AFTERNOON, is RunningType.PLAN.TIME_NIGHT -> {
            // These types have no target that is checked here, so they are always recorded and
            // returned as not achieved.
            model.runningRepo.finishRunningGoal(goal.seq, false, startDate, endDate)
            false
        }
    }
}
