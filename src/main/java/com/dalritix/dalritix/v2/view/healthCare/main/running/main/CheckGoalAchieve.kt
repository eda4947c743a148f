/*
 * Judges whether a finished run met its goal, closes the goal record through runningRepo and
 * returns the outcome. The goal type picks the rule: time goals compare the target with the finish
 * time, distance goals take the remaining distance from the repository, and free or plan goals are
 * closed as failed yet reported as true.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import org.joda.time.DateTime

/**
 * 목표 달성 여부를 판단하고 running goal을 종료 처리한다.
 *
 * @return 목표 성공 여부
 */
suspend fun RunMainViewModel.checkGoalAchieve(
  goal: Goal,
  finishTimeMillis: Long,
  startDate: DateTime,
  endDate: DateTime
): Boolean {
  return when (RunningType.toRunningType(goal.type)) {
    is RunningType.TIME -> {
      // An unparsable goalValue becomes 0, so any non-negative finish time succeeds.
      val timeTarget = goal.goalValue.toLongOrNull() ?: 0
      val timeRemaining = timeTarget - finishTimeMillis
      val isSuccess = timeRemaining <= 0
      runningRepo.finishRunningGoal(goal.seq, isSuccess, startDate, endDate)
      isSuccess
    }
    is RunningType.DISTANCE -> {
      // goalValue is divided by 1000, e.g. "5000" gives 5.0; an unparsable value gives 0.0.
      val distanceTarget = goal.goalValue.toDoubleOrNull()?.div(1000) ?: .0
      // With no repository result, the whole target counts as remaining.
      var distanceRemaining = runningRepo.getRemainingDistance(goal.seq, distanceTarget)
        ?: distanceTarget
      var isSuccess = distanceRemaining <= 0
      runningRepo.finishRunningGoal(goal.seq, isSuccess, startDate, endDate)
      isSuccess
    }
    is RunningType.FREE_TIME,
    is RunningType.FREE_DISTANCE -> {
      runningRepo.finishRunningGoal(goal.seq, false, startDate, endDate)
      true
    }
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
      runningRepo.finishRunningGoal(goal.seq, false, startDate, endDate)
      true
    }
  }
}
