/*
 * Worker that does nothing itself: createWork returns an already completed successful Single with
 * no output data, so the work finishes as soon as WorkManager subscribes.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

class SendWearableConnectStatusWorker(context: Context, workerParameters: WorkerParameters)
    : RxWorker(context, workerParameters) {

    companion object {
        const val SEND_WEARABLE_CONNECT_STATUS_ONETIME_TAG = "sendWatchConnectStatusOneTimeTag"
    }

    override fun createWork(): Single<Result> {
        return Single.just(Result.success())
    }
}
