/*
 * Queues one CoinUploadWorker run or cancels it. Its tag and its unique work name are the same
 * constant, so cancelling by tag also stops the job queued under that name.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.coinUpload.CoinUploadWorker

class CoinUploadRequestUseCase(
    private val workManager: WorkManager
) : CoinUploadRequestBaseUseCase {
    override fun workOneTimeCoinUpload() {
        OneTimeWorkRequest.Builder(CoinUploadWorker::class.java)
            .run {
                addTag(TAG_COIN_UPLOAD)
                build()
            }.also {
                // REPLACE means at most one coin upload job exists under this name; any earlier
                // one is cancelled first.
                workManager.enqueueUniqueWork(
                    TAG_COIN_UPLOAD,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_COIN_UPLOAD)
    }

    companion object {
        private const val TAG_COIN_UPLOAD = "TAG_COIN_UPLOAD_SERVICE_WORKER"
    }
}
