package com.dalritix.dalritix.v2.view.healthCare.main.running.main

/**
 * RoomDB 내에 running goal record가 존재하는지를 반환한다.
 *
 * @return running goal record 존재 여부
 */
suspend fun RunMainViewModel.isRunningRecord(): Boolean {
    // Same lookup as currentRunningGoal; true whenever any record exists.
    return runningRepo.getLastGoalEntity(false) != null
}
