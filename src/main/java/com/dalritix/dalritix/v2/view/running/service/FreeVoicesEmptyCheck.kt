/*
 * Asks the repository whether no free voices are stored for a goal.
 */
package com.dalritix.dalritix.v2.view.running.service

internal suspend fun RunViewModel.isFreeVoicesEmpty(goalSeq: Int): Boolean {
    return runningRepo.isFreeVoicesEmpty(goalSeq)
}
