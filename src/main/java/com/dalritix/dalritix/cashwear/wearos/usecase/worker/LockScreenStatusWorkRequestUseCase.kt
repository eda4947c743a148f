/*
 * Queues one SendLockScreenStatusWorker run under a fixed unique name, or cancels it. Because that
 * name is also added as the tag, cancelling by tag removes the job that
 * workOneTimeLockScreenStatus queued.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendLockScreenStatusWorker

class LockScreenStatusWorkRequestUseCase(
    private val workManager: WorkManager
) : LockScreenStatusWorkRequestBaseUseCase {
    override fun workOneTimeLockScreenStatus() {
        OneTimeWorkRequest.Builder(SendLockScreenStatusWorker::class.java)
            .run {
                addTag(TAG_LOCK_SCREEN_STATUS)
                build()
            }.also {
                // REPLACE drops an earlier pending or running lock screen status job, so only the
                // latest request is kept.
                workManager.enqueueUniqueWork(
                    TAG_LOCK_SCREEN_STATUS,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_LOCK_SCREEN_STATUS)
    }

    companion object {
        private const val TAG_LOCK_SCREEN_STATUS = "sendLockScreenStatusOneTimeTag"
    }
}
