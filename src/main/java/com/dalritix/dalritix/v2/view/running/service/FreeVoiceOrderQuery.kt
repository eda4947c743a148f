/*
 * Fetches the free voice order for the current goal type and cheer setting from the repository.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder

internal suspend fun RunViewModel.queryFreeVoiceOrder(): Pair<List<FreeVoiceOrder>?, ErrorResponse?> {
    // The goal type is lowercased before the lookup.
    val goal = this.goalType().lowercase()
    val cheer = this.isCheerSetting()
    return runningRepo.getFreeVoiceOrder(goal, cheer)
}
