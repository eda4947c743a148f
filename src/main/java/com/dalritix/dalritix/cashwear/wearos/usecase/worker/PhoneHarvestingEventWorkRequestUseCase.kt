/*
 * Queues one SendPhoneHarvestingEventWorker run or cancels it. It implements no interface, so
 * callers depend on this class directly. One constant serves as both the tag and the unique name,
 * which links the two methods.
 */
package com.dalritix.dalritix.cashwear.wearos.usecase.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalritix.dalritix.cashwear.wearos.worker.coinUpload.SendPhoneHarvestingEventWorker

class PhoneHarvestingEventWorkRequestUseCase(
    private val workManager: WorkManager
) {
    fun workOneTimePhoneHarvestingEvent() {
        OneTimeWorkRequest.Builder(SendPhoneHarvestingEventWorker::class.java)
            .run {
                addTag(TAG_PHONE_HARVESTING_EVENT)
                build()
            }.also {
                // With REPLACE, each call cancels any earlier job under this name that is queued
                // or still running.
                workManager.enqueueUniqueWork(
                    TAG_PHONE_HARVESTING_EVENT,
                    ExistingWorkPolicy.REPLACE,
                    it
                )
            }
    }

    fun workRequestCancel() {
        workManager.cancelAllWorkByTag(TAG_PHONE_HARVESTING_EVENT)
    }

    companion object {
        private const val TAG_PHONE_HARVESTING_EVENT = "sendPhoneHarvestingEventOneTimeTag"
    }
}
