/*
 * A WorkManager job that succeeds at once and passes its input data through unchanged as output.
 * Companion constants give a tag and an input key for callers that schedule it.
 */
package com.dalritix.dalritix.worker

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single

class CoinSendingWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    companion object {
        const val COIN_SENDING_ONETIME_TAG = "coinSendingOneTimeTag"
        const val INPUT_DATA_COIN_BUFFER_COUNT = "inputDataCoinBufferCount"
    }

    override fun createWork(): Single<Result> {
        // Output equals input, so a coin buffer count stored under the input key reaches observers
        // of the finished work.
        return Single.just(Result.success(inputData))
    }
}
