/*
 * Decides whether a finished run met its goal, stores the result through finishRunningGoal with
 * the goal's created time and the given end date, and returns that result. TIME and DISTANCE goals
 * are judged against the goal value, while free and plan runs are always stored as not achieved.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

internal class CheckGoalAchieveLambda(private val goal: Goal, private val finishTimeMillis: Long, private val model: HealthCareRunningViewModel, private val endDate: DateTime) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        val created = goal.created
        return when (RunningType.toRunningType(goal.type)) {
            is RunningType.TIME -> {
                // An unparseable goal value becomes 0, so any non-negative finish time counts as
                // achieved; for example, goal 1800000 with finish 1900000 gives -100000, which is
                // achieved.
                val goalTimeMillis: Long = goal.goalValue.toLongOrNull() ?: 0
                val achieve = (goalTimeMillis - finishTimeMillis) <= 0

                model.runningRepo.finishRunningGoal(goal.seq, achieve, created, endDate)

                achieve
            }
            is RunningType.DISTANCE -> {
                val goalDistance: Double = (goal.goalValue.toDoubleOrNull() ?: 0.0) / 1000
                // For example, goal value "5000" becomes 5.0; if the repository returns no
                // remaining distance, the goal distance itself is used, so a positive goal then
                // counts as not achieved.
                val achieve = (model.runningRepo.getRemainingDistance(goal.seq, goalDistance)
                        ?: goalDistance) <= 0
                model.runningRepo.finishRunningGoal(goal.seq, achieve, created, endDate)

                achieve
            }
            //자유/플랜 달리기 처리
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
                model.runningRepo.finishRunningGoal(goal.seq, false, created, endDate)
                false
            }
        }

    }
}
