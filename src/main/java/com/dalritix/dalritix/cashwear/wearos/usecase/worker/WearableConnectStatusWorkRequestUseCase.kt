/*
 * Queues one SendWearableConnectStatusWorker run under a fixed unique name, or cancels it. The
 * request carries that name as its tag as well, so cancelling by tag stops the job that was
 * queued.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendWearableConnectStatusWorker

class WearableConnectStatusWorkRequestUseCase(
    private val workManager: WorkManager
) : WearableConnectStatusWorkRequestBaseUseCase {
    override fun workOneTimeWearableConnectStatus() {
        OneTimeWorkRequest.Builder(SendWearableConnectStatusWorker::class.java)
            .run {
                addTag(TAG_WEARABLE_CONNECT_STATUS)
                build()
            }.also {
                // REPLACE cancels any earlier connect status job that is queued or running before
                // this one is added.
                workManager.enqueueUniqueWork(
                    TAG_WEARABLE_CONNECT_STATUS,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        // Cancels all work tagged with this constant, which includes the job queued above.
        workManager.cancelAllWorkByTag(TAG_WEARABLE_CONNECT_STATUS)
    }

    companion object {
        private const val TAG_WEARABLE_CONNECT_STATUS = "sendWatchConnectStatusOneTimeTag"
    }
}
