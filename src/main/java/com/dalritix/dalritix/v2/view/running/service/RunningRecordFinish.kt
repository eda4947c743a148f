/*
 * Finishes a run: updates the call API status on IO, broadcasts a record-created event inside the
 * app, sends the finish event, then resumes the continuation with true.
 */
package com.dalritix.dalritix.v2.view.running.service

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal suspend fun RunViewModel.finishRunningRecord(
    context: Context,
    isGoalAchieve: Boolean,
    finishTimeMillis: Long,
    continuation: CancellableContinuation<Boolean>,
    seq: Int,
    recordId: Int
) {
    // Waits for the status update to finish before any event is sent.
    withContext(Dispatchers.IO) {
        updateCallApiStatus(seq, recordId)
    }
    val intent = Intent("RUNNING_RECORD_CREATE_EVENT")
    intent.setPackage(context.packageName)
    context.sendBroadcast(intent)
    sendRunningFinishEvent(
        context,
        recordId,
        goalType(),
        goalValue.orEmpty(),
        isGoalAchieve,
        finishTimeMillis
    )
    continuation.resume(true)
}
