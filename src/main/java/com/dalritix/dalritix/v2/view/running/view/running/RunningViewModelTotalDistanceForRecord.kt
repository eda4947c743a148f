/*
 * Returns the repository's total distance, or 0.0 when the repository returns null.
 */
package com.dalritix.dalritix.v2.view.running.view.running

internal suspend fun RunningViewModel.totalDistanceForRecord(): Double {
    return runningRepo.getTotalDistance() ?: 0.0
}
