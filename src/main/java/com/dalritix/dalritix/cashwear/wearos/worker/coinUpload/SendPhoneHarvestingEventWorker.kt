/*
 * A WorkManager worker that reports success as soon as it runs and takes no other action. Its
 * companion exposes a tag constant that callers can use to identify this work.
 */
package com.dalritix.dalritix.cashwear.wearos.worker.coinUpload

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

internal class SendPhoneHarvestingEventWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        return Result.success()
    }

    companion object {
        const val SEND_PHONE_HARVESTING_EVENT_ONETIME_TAG =
            "sendPhoneHarvestingEventOneTimeTag"
    }
}
