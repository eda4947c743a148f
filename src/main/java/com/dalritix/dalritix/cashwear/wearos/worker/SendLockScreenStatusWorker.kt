/*
 * Worker that performs no work of its own: createWork emits a successful result with no output
 * data as soon as it is subscribed.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

class SendLockScreenStatusWorker(context: Context, workerParameters: WorkerParameters)
    : RxWorker(context, workerParameters) {

    companion object {
        const val SEND_LOCKSCREEN_STATUS_ONETIME_TAG = "sendLockScreenStatusOneTimeTag"
    }

    override fun createWork(): Single<Result> {
        return Single.just(Result.success())
    }
}
