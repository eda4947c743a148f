package com.dalritix.dalritix.v2.view.healthCare.main.running.main

/**
 * 가장 최근의 running goal record를 반환한다.
 */
suspend fun RunMainViewModel.currentRunningGoal() = runningRepo.getLastGoalEntity(false)
