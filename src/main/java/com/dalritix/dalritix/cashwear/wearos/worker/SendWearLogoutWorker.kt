/*
 * Worker with no side effects whose doWork returns success with empty output at once, so it never
 * fails or retries.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class SendWearLogoutWorker(context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {

    companion object {
        const val SEND_WEAR_LOGOUT_ONETIME_TAG = "sendWearLogoutOneTimeTag"
    }

    override fun doWork(): Result {
        return Result.success()
    }
}
