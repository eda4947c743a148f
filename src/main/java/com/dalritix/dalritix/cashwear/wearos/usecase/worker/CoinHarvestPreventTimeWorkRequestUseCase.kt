/*
 * Queues one SendCoinHarvestPreventTimeWorker run, or cancels it, through the injected
 * WorkManager. The request is tagged with the same constant it is enqueued under, so both methods
 * act on the same job.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendCoinHarvestPreventTimeWorker

class CoinHarvestPreventTimeWorkRequestUseCase(
    private val workManager: WorkManager
) : CoinHarvestPreventTimeWorkRequestBaseUseCase {
    override fun workOneTimeCoinHarvestPreventTime() {
        OneTimeWorkRequest.Builder(SendCoinHarvestPreventTimeWorker::class.java)
            .run {
                addTag(TAG_COIN_HARVEST_PREVENT)
                build()
            }.also {
                // Under REPLACE, a second call while the first job is still queued or running
                // cancels that job and keeps only the newer one.
                workManager.enqueueUniqueWork(
                    TAG_COIN_HARVEST_PREVENT,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        // Cancels every job carrying this tag, whether it is queued or running.
        workManager.cancelAllWorkByTag(TAG_COIN_HARVEST_PREVENT)
    }

    companion object {
        private const val TAG_COIN_HARVEST_PREVENT = "sendCoinHarvestPreventTimeOneTimeTag"
    }
}
