/*
 * True when the repository returns a last goal entity for the false flag.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

suspend fun RunFreeViewModel.isRunningRecord(): Boolean =
    runningRepo.getLastGoalEntity(false) != null
