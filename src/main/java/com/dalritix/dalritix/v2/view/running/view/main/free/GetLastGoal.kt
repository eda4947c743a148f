package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.v2.data.model.runningCrew.Goal

/**
 * 마지막 목표 취득
 */
internal suspend fun RunFreeViewModel.getLastGoal(): Goal? = runningRepo.getLastGoalEntity(false)
