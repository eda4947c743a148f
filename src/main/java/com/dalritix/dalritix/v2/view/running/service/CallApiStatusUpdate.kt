/*
 * Forwards a call API status update for a record to the running repository.
 */
package com.dalritix.dalritix.v2.view.running.service

internal suspend fun RunViewModel.updateCallApiStatus(seq: Int, recordId: Int) {
    runningRepo.updateCallApiStatus(seq, recordId)
}
