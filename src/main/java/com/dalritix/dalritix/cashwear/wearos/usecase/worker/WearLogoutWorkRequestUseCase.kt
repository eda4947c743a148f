/*
 * Queues one SendWearLogoutWorker run or cancels it, with no base interface. The same constant is
 * both tag and unique name, so cancelling by tag stops what was queued.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendWearLogoutWorker

class WearLogoutWorkRequestUseCase(
    private val workManager: WorkManager
) {
    fun workOneTimeWearLogoutEvent() {
        OneTimeWorkRequest.Builder(SendWearLogoutWorker::class.java)
            .run {
                addTag(TAG_WEAR_LOGOUT_EVENT)
                build()
            }.also {
                // REPLACE ensures that only the most recent logout event job exists under this
                // name.
                workManager.enqueueUniqueWork(
                    TAG_WEAR_LOGOUT_EVENT,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_WEAR_LOGOUT_EVENT)
    }

    companion object {
        private const val TAG_WEAR_LOGOUT_EVENT = "sendWearLogoutOneTimeTag"
    }
}
