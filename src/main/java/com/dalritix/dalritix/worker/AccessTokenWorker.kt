/*
 * A WorkManager job that completes successfully at once, with no work and no output data.
 */
package com.dalritix.dalritix.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

class AccessTokenWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {
    override fun createWork(): Single<Result> {
        return Single.just(Result.success())
    }
}
