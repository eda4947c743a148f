/*
 * Queues a single SendAccessTokenWorker run under one fixed unique name, or cancels it. The same
 * constant is used as the unique name and as the tag, so workRequestCancel reaches whatever
 * workOneTimeAccessToken queued.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.SendAccessTokenWorker

class AccessTokenWorkRequestUseCase(
    private val workManager: WorkManager
) : AccessTokenWorkRequestBaseUseCase {
    override fun workOneTimeAccessToken() {
        OneTimeWorkRequest.Builder(SendAccessTokenWorker::class.java)
            .run {
                addTag(TAG_ACCESS_TOKEN)
                build()
            }.also {
                // REPLACE cancels any pending or running job with this name first, so calling
                // twice leaves only the second request.
                workManager.enqueueUniqueWork(
                    TAG_ACCESS_TOKEN,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    override fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_ACCESS_TOKEN)
    }

    companion object {
        private const val TAG_ACCESS_TOKEN = "sendAccessTokenOneTimeTag"
    }
}
